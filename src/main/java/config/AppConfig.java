/*
 * Keeps app-wide ad and account settings in two forms. Public static fields hold the ad switches,
 * provider name and session strings, and any class can read or change them directly. A lazily
 * created singleton holds ad unit ids, consent and reward settings through plain setters. Getters
 * return stored values unchanged, except getPrivacyUrl, which supplies a default. Several fields,
 * such as loadTime, cacheSize and gameDbVersion, have only a setter, so nothing here reads them
 * back. Four static helpers read and write ints and booleans in one shared-preferences file,
 * separate from the singleton.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {

	/**
	 * Public and non-final with no setter, so any class may change these at any time.
	 */
	public static boolean adsEnabled = true;
    public static boolean videoEnabled = true;
    public static boolean bannerEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean rewardEnabled = true; // menu taps are handled (nothing turned it on)
    public static boolean firebaseAuth = false;
    public static String[] testDeviceIds ={"D3D6C932A7D11B5D975988B409101E7D",
    	   "4179E054823355A597A1E278DA8C050B",
    	   "AA20975AEEB1FC8039E308B71DB355E57B",
    };
    public static boolean useAdmob = true;
    public static String  adProvider = "admob";
    
    public static String guestMode = "0";
    /**
     * CardGameConfig.initSession overwrites this with the stored R_ACCOUNT_SESSION value, "1" when
     * absent.
     */
    public static String accountSession = "1";
    public static boolean gpgAuth = false;
    
    public static boolean proVersion = false;
    
    public static boolean premium = false;
    

	/**
	 * Set on the first getInstance call and kept afterwards.
	 */
	private static AppConfig instance;
	
	private String bannerId;
	private String interstitialId;
	private String splashAdId;
	private String ageConfirmation;
	/**
	 * Stored as given, so the getter returns the same array and changes to it show through.
	 */
	private byte[] iconData;
	private String rewardCardId;
	private Boolean admobPartners;
	private Long cacheSize;
	/**
	 * Raw Map with no key or value types; callers must cast what they read.
	 */
	private Map rewardFiles;
	private long loadTime;
	private long ageOfConsent;
	private String contentRating;
	private Long minAge;
	private Long gameDbVersion;
	private int retryCount;
	private boolean loaded;
	private float threshold;
	private String privacyUrl, rewardedAdId;
	
	/**
	 * Private, so instances come only from getInstance; rewardFiles starts empty rather than null.
	 */
	private AppConfig() {
		rewardFiles = new HashMap();
		retryCount = 1;
		threshold = 0.04f;
		loaded = false;
	}
	
	public static AppConfig getInstance() {
		if (instance == null) {		 
			instance = new AppConfig();		
		}
		return instance;
	}
	
	/**
	 * All four preference helpers open the same file with mode 0 (Context.MODE_PRIVATE). def comes
	 * back when the key is absent, and reading a key stored with another type throws
	 * ClassCastException.
	 */
	public static Boolean getSharedBoolean(Context context, String key, boolean def) {
	   SharedPreferences sharedPreferences = context.getSharedPreferences(
		       "Cocos2dxPrefsFile", 0);	   
	   return sharedPreferences.getBoolean(key, def);
	}

	public static int getSharedInt(Context context, String key, int def) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"Cocos2dxPrefsFile", 0);
		return sharedPreferences.getInt(key, def);
	}

	/**
	 * apply updates the in-memory preferences at once and writes to disk in the background, so a
	 * getShared* call right after sees the new value.
	 */
	public static void putSharedBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
		        "Cocos2dxPrefsFile", 0);
		
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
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

	public String getContentRating() {
		return contentRating;
	}

	public String getRewardCardId() {
		return rewardCardId;
	}

	/**
	 * Returns the live map, so changes made by callers show up here. It is null after
	 * setRewardFiles(null).
	 */
	public Map getRewardFiles() {
		return rewardFiles;
	}

	public byte[] getIconData() {
		return iconData;
	}
	
	public String getPrivacyUrl() {
		// A null or blank value falls back to the default, which is then stored, so
		// setPrivacyUrl(null) restores it on the next read.
		if (this.privacyUrl == null || this.privacyUrl.trim().length() <= 0) {			
			this.privacyUrl = "https://store.example/app";
		}
		return privacyUrl;
	}

	public String getRewardedAdId() {
		return rewardedAdId;
	}

	public void setContentRating(String contentRating) {
		this.contentRating = contentRating;
	}

	public void setAgeOfConsent(long ageOfConsent) {
		this.ageOfConsent = ageOfConsent;
	}

	public void setCacheSize(Long cacheSize) {
		this.cacheSize = cacheSize;
	}

	public void setRewardCardId(String rewardCardId) {
		this.rewardCardId = rewardCardId;
	}

	public void setRewardFiles(Map rewardFiles) {
		this.rewardFiles = rewardFiles;
	}

	public void setIconData(byte[] iconData) {
		this.iconData = iconData;
	}
	
	/** Remote GDPR_ADMOB_PARTNERS: when true the consent view links the partner list instead of naming each partner. */
	public Boolean getAdmobPartners() {
		return admobPartners;
	}

	public void setAdmobPartners(Boolean admobPartners) {
		this.admobPartners = admobPartners;
	}

	/** Remote GDPR_AGE_CONFIRM: "AGE_ASK", "AGE_MSG" or another value. */
	public String getAgeConfirmation() {
		return ageConfirmation;
	}

	/** Remote GDPR_AGE_MIN_VALUE: the minimum age the consent view names. */
	public Long getMinAge() {
		return minAge;
	}

	public void setAgeConfirmation(String ageConfirmation) {
		this.ageConfirmation = ageConfirmation;
	}

	public void setMinAge(Long minAge) {
		this.minAge = minAge;
	}

	public void setGameDbVersion(Long gameDbVersion) {
		this.gameDbVersion = gameDbVersion;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public void setInterstitialId(String interstitialId) {
		this.interstitialId = interstitialId;
	}

	/**
	 * Remote HW_SPLASH_AD: the splash ad unit (not the static accountSession).
	 */
	public void setSplashAdId(String splashAdId) {
		this.splashAdId = splashAdId;
	}

	public void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public void setRewardedAdId(String rewardedAdId) {
		this.rewardedAdId = rewardedAdId;
	}
	

}
