package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide settings: public statics hold the ad and mode flags, and a lazily created instance
 * holds loaded values.
 */
public class AppConfig {

	public static boolean adsEnabled = true;
    public static boolean videoEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean rewardEnabled = true; // menu taps are handled (nothing turned it on)
    public static boolean testMode = false;
    public static String[] cacheEnabled ={"D3146568C924FE11FB76B05BE2CDCEA8",
    	   "4179E054823355A597A1E278DA8C050B",
    	   "AA20975AEEB1FC8039E308B71DB355E57B",
    };
    public static boolean useAdmob = true;
    public static String  adProvider = "admob";
    
    public static String guestMode = "0";
    public static String accountSession = "1";
    public static boolean debugMode = false;
    
    public static boolean proVersion = false;
    
    public static boolean premium = false;
    

	private static AppConfig instance;
	
	private String bannerId;
	private String interstitialId;
	private String sessionId;
	private String locale;
	private byte[] iconData;
	private String iconUrl;
	private Boolean rateEnabled;
	private Long cacheSize;
	private Map extras;
	private long loadTime;
	private long lastShown;
	private String appKey;
	private Long timeout;
	private Long maxRetries;
	private int retryCount;
	private boolean loaded;
	private float threshold;
	private String storeUrl, shareUrl;
	
	private AppConfig() {
		extras = new HashMap();
		retryCount = 1;
		threshold = 0.04f;
		loaded = false;
	}
	
	/**
	 * Created on first call without locking, and every caller shares the one instance.
	 */
	public static AppConfig getInstance() {
		if (instance == null) {		 
			instance = new AppConfig();		
		}
		return instance;
	}
	
	public static Boolean getSharedBoolean(Context context, String key, boolean def) {
	   // All four helpers must name the same file, or values written here won't read back. Mode 0
	   // is MODE_PRIVATE.
	   SharedPreferences sharedPreferences = context.getSharedPreferences(
		       "Cocos2dxPrefsFile", 0);	   
	   // The primitive result is boxed, so this is never null. A key stored with another type
	   // throws ClassCastException.
	   return sharedPreferences.getBoolean(key, def);
	}

	public static int getSharedInt(Context context, String key, int def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"Cocos2dxPrefsFile", 0);
		return sharedPreferences.getInt(key, def);
	}

	public static void putSharedBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
		        "Cocos2dxPrefsFile", 0);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// apply() updates memory at once and writes to disk in the background.
		editor.apply();
	}
	
	public static void putSharedInt(Context context, String key, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"Cocos2dxPrefsFile", 0);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	public void setLoadTime(long loadTime) {
		this.loadTime = loadTime;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * Returns the live map, so changes made by callers show up here. It is null after
	 * setExtras(null).
	 */
	public Map getExtras() {
		return extras;
	}

	public byte[] getIconData() {
		return iconData;
	}
	
	public String getStoreUrl() {
		// A null or blank value falls back to the default, which is then stored, so
		// setStoreUrl(null) restores it on the next read.
		if (this.storeUrl == null || this.storeUrl.trim().length() <= 0) {			
			this.storeUrl = "https://store.example/app";
		}
		return storeUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setLastShown(long lastShown) {
		this.lastShown = lastShown;
	}

	public void setCacheSize(Long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setExtras(Map extras) {
		this.extras = extras;
	}

	public void setIconData(byte[] iconData) {
		this.iconData = iconData;
	}
	
	/** Remote GDPR_ADMOB_PARTNERS: when true the consent view links the partner list instead of naming each partner. */
	public Boolean getRateEnabled() {
		return rateEnabled;
	}

	public void setRateEnabled(Boolean rateEnabled) {
		this.rateEnabled = rateEnabled;
	}

	/** Remote GDPR_AGE_CONFIRM: "AGE_ASK", "AGE_MSG" or another value. */
	public String getLocale() {
		return locale;
	}

	/** Remote GDPR_AGE_MIN_VALUE: the minimum age the consent view names. */
	public Long getTimeout() {
		return timeout;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}

	public void setMaxRetries(Long maxRetries) {
		this.maxRetries = maxRetries;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public void setInterstitialId(String interstitialId) {
		this.interstitialId = interstitialId;
	}

	/**
	 * Sets only this instance's field and leaves the static accountSession unchanged.
	 */
	public void setSessionId(String accountSession) {
		this.sessionId = accountSession;
	}

	public void setStoreUrl(String storeUrl) {
		this.storeUrl = storeUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	

}
