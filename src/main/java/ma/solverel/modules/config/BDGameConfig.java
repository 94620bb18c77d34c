/*
 * Holds app-wide ad and game settings in one lazily created shared instance, next to string key
 * constants and public static flags that any class can read or change. Instance getters return
 * what the matching setters stored. Four getters (banner ID, interstitial ID, privacy link, age of
 * consent) substitute a fallback when the stored value is absent, then keep that fallback as the
 * stored value. The static helpers read and write string, boolean and int values in one private
 * preferences file named by PREFS_NAME. A key saved with one type must be read back with the same
 * type.
 */
package ma.solverel.modules.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BDGameConfig {

    //networks
    public static final String ADNETWORK_DRATENO = "drateno";
    public static final String ADS_DRATENO_APPKEY = "Yodo1AppKey";
    public static final String ADNETWORK_HUAWEI = "huawei";
    public static final String ADNETWORK_ADMOB = "admob";

    //banner
    public static final String BANNER_MENU_ID = "BANNER_MENU_ID";
    public static final String BANNER_SIZE = "BANNER_SIZE";
    public static final String BANNER_SPLASH_AD_ID = "BANNER_SPLASH_AD_ID";
    public static final String BANNER_SPLASH_AD_SHOW = "BANNER_SPLASH_AD_SHOW";
    public static final String BANNER_SPLASH_AD_SIZE = "BANNER_SPLASH_AD_SIZE";


    //interstitial
    public static final String INTERSTITIAL_ID = "INTERSTITIAL_ID";

    //app open ads
    public static final String APP_OPEN_AD_ID = "APP_OPEN_AD_ID";
    public static final String AD_MENU_OPEN_ENABLED = "AD_MENU_OPEN_ENABLED";
    public static final String AD_MENU_OPEN_COUNTER = "AD_MENU_OPEN_COUNTER";

    public static final String AD_MENU_PLAY_OPEN = "AD_MENU_PLAY_OPEN";
    public static final String AD_MENU_PLAYONLINE_OPEN = "AD_MENU_PLAYONLINE_OPEN";
    public static final String AD_MENU_MAKLA_OPEN = "AD_MENU_MAKLA_OPEN";
    public static final String AD_MENU_BTWIFI_OPEN = "AD_MENU_BTWIFI_OPEN";

    public static final String FB_PRIVACY_LINK = "privacy_link";
    public static final String FB_ADS_NETWORK = "ADS_NETWORK";
    public static final String FB_ENABLE_NEARBY = "EnableNearby";
    public static final String FB_ENABLE_BG_MUSIC = "EnableBgMusic";
    public static final String FB_MUSIC_VOLUME = "MusicVolume";
    public static final String FB_CPU_NAMES = "CPUNames";
    public static final String FB_APP_VERSION = "version";
    public static final String FB_SHOW_BANNER_AD = "SHOW_BANNER_AD";
    public static final String FB_HIDE_AD_ONBACK = "HIDE_AD_ONBACK";
    public static final String FB_HIDE_AD_ONBEGIN = "HIDE_AD_ONBEGIN";
    public static final String FB_HIDE_BANNER_AD = "HIDE_BANNER_AD";
    public static final String FB_HIDE_INTERSTITIAL = "HIDE_INTERSTITIAL";
    public static final String FB_HIDE_INTERSTITIAL_AD = "HIDE_INTERSTITIAL_AD";
    public static final String FB_AD_ID_BANNER = "AD_ID_BANNER";
    public static final String FB_AD_ID_INTERSTITIAL = "AD_ID_INTERSTITIAL";
    public static final String FB_AD_APP_OPEN_ENABLE = "FB_AD_APP_OPEN_ENABLE";
    public static final String FB_AD_APP_OPEN_FIRST = "FB_AD_APP_OPEN_FIRST";
    public static final String FB_AD_APP_OPEN_ONCE = "FB_AD_APP_OPEN_ONCE";
    public static final String FB_AD_RAND_TO_SHOW = "AD_RAND_TO_SHOW";
    public static final String FB_AD_CONTENT_RATING = "AD_CONTENT_RATING";
    public static final String FB_AD_INTERSTITIAL_FAIL_RELOAD = "AD_INTERSTITIAL_FAIL_RELOAD";
    public static final String FB_HITS_FOR_AD = "HITS_FOR_AD";
    public static final String FB_TIME_WAIT_REPLAY = "TIME_WAIT_REPLAY";
    public static final String FB_HTTP_PRIVACY_LINK = "https://privacy.example/policy";

    public static final String FB_HW_SPLASH_AD = "HW_SPLASH_AD";
    public static final String FB_HW_INTERSTITIAL_ID = "HW_INTERSTITIAL_ID";
    public static final String FB_HW_BANNER_ID = "HW_BANNER_ID";

    private static final String DEFAULT_CPU_NAMES = "Larbi,Hmida,Ali,Kabour,Jack,Antonio,Amine,Saleh,Nabil,Siham,Samira,Saida,Dounia,Kaoutar,Yassin,Imad,Allal,Abdellah,Najia,Jihane,Mustapha,Yassir,Rachid,Rajae,Khadija,Salma,Naoual,Hamza,Zakaria,Hicham,Adam,Aniss,Souhaila,Assia,Keltoum,Sami,Amjad";

    /**
     * Stays null until the first getInstance call creates the object.
     */
    private static BDGameConfig instance = null;
    private byte[] fileTypeToRewardBytesAccept;
    /**
     * Starts as an empty map, so getFileTypeToRewardBytes returns a usable map until a caller
     * replaces it through the setter.
     */
    private Map<String,byte[]> fileTypeToRewardBytes = new HashMap<String,byte[]>();
    private String cartaToReward;
    private String rewardedVideoAdId;

    private String showBannerAd;
    private String hideBannerAd;
    private String hideInterstitial;
    private String playersNames;
    private Long appVersion;
    private String adIdBanner;
    public static final String PUBLISHER_ID = "PUBLISHER_ID";
    private String adIdInterstitial;
    private String privacyLink;
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * These flags are static, not instance fields, so they hold their values without getInstance
     * ever being called, and a change made by any class is seen by every other class that reads
     * them.
     */
    public static boolean SHOW_BANNER_MENU = true;
    public static boolean SHOW_ADS = true;
    public static boolean SHOW_BANNER_ONPLAY_ADS = true;
    public static boolean SHOW_INTERSTITIAL_ADS = true;
    private Long adRandToShow;

    private Long GDPRAgeMinValue;
    private Boolean GDPRAdmobPartners;
    private String GDPRAgeConfirm;
    private String hwiAdSplash;
    private String hwiAdBanner;
    private String hwiAdInterstitial;
    private long yodo1Timer;
    public static final String GDPR_AGE_CONFIRM = "GDPR_AGE_CONFIRM";
    public static final String GDPR_AGE_MIN_VALUE = "GDPR_AGE_MIN_VALUE";
    public static final String GDPR_ADMOB_PARTNERS = "GDPR_ADMOB_PARTNERS";
    public static boolean DEBUG_CONSENT = false;
    public static boolean CONSENT_OK = false;
    private String[] hsCPUNames;
    private String adContentRating;
    /**
     * Initial volume used until something assigns a new value.
     */
    private float musicVolume = 0.04f;
    private boolean enableBgMusic = false;
    /**
     * Zero means unset; getAgeOfConsent replaces any value of zero or below with 16.
     */
    private long ageOfConsent = 0;
    public static boolean gpgAuth = false;
    public static boolean firebaseAuth = false;
    public static boolean firebaseAuthYoung = false;


    public static String TestVariable = "0";
    public static String accountSession = "1";

    public static String CONSENT_NPA = "PERSONALIZED";
    /**
     * Starts as ADNETWORK_ADMOB, one of the three network name constants declared at the top of
     * the class.
     */
    public static String adsNetwork = ADNETWORK_ADMOB;
    public static boolean huaweiDevice = false;


    /**
     * Public and mutable, so any class can swap or edit the array in place.
     */
    public static String[] TEST_DEVICE_S = new String[]{
            "7338C4D985EAD00F4011AF500F3DE690",
            "20975AEEB1FC8039E308B71DB355E57B",
            "32BD4907FB2E37FC2FA3EE627F191BF2",
            "4179E054823355A597A1E278DA8C050B",
            "20975AEEB1FC8039E308B71DB355E57B",
    };


    /**
     * Private so that getInstance is the only way to obtain an object, which keeps all settings in
     * one shared instance.
     */
    private BDGameConfig() {
    }


    /**
     * The first call builds the object and every later call returns that same object, so values
     * set through one caller are seen by all others.
     */
    public static BDGameConfig getInstance(){
        if (instance == null){
            instance = new BDGameConfig();
        }
        return instance;
    }


    /**
     * Returns the stored map itself, so entries a caller adds or removes change the shared state
     * directly.
     */
    public Map<String, byte[]> getFileTypeToRewardBytes() {
        return fileTypeToRewardBytes;
    }


    /**
     * Replaces the whole map reference; passing null makes later getFileTypeToRewardBytes calls
     * return null.
     */
    public void setFileTypeToRewardBytes(Map<String, byte[]> fileTypeToRewardBytes) {
        this.fileTypeToRewardBytes = fileTypeToRewardBytes;
    }


    public byte[] getFileTypeToRewardBytesAccept() {
        return fileTypeToRewardBytesAccept;
    }


    public void setFileTypeToRewardBytesAccept(byte[] fileTypeToRewardBytesAccept) {
        this.fileTypeToRewardBytesAccept = fileTypeToRewardBytesAccept;
    }


    public String getCartaToReward() {
        return cartaToReward;
    }


    public void setCartaToReward(String cartaToReward) {
        this.cartaToReward = cartaToReward;
    }


    public String getRewardedVideoAdId() {
        return rewardedVideoAdId;
    }


    public void setRewardedVideoAdId(String rewardedVideoAdId) {
        this.rewardedVideoAdId = rewardedVideoAdId;
    }


    public Long getAppVersion() {
        return appVersion;
    }


    public void setAppVersion(Long appVersion) {
        this.appVersion = appVersion;
    }


    public String getHideBannerAd() {
        return hideBannerAd;
    }


    public void setHideBannerAd(String hideBannerAd) {
        this.hideBannerAd = hideBannerAd;
    }


    public String getHideInterstitial() {
        return hideInterstitial;
    }


    public void setHideInterstitial(String hideInterstitial) {
        this.hideInterstitial = hideInterstitial;
    }


    /**
     * The stored ID takes priority and the argument is only a fallback, which is stored once used.
     * Example: stored value null, getAdIdBanner("a") returns "a"; a later getAdIdBanner("b") still
     * returns "a". Only null or the empty string count as missing, so a value of spaces is kept.
     */
    public String getAdIdBanner(String bannerId) {
        if (adIdBanner == null || adIdBanner.isEmpty()){
            this.adIdBanner = bannerId;
        }
        return adIdBanner;
    }

    public void setAdIdBanner(String adIdBanner) {
        this.adIdBanner = adIdBanner;
    }

    /**
     * Same fallback rule as getAdIdBanner. The parameter shadows the field, so the field must be
     * reached through this.
     */
    public String getAdIdInterstitial(String adIdInterstitial) {
        if (this.adIdInterstitial == null || this.adIdInterstitial.isEmpty()){
            this.adIdInterstitial = adIdInterstitial;
        }
        return this.adIdInterstitial;
    }

    public void setAdIdInterstitial(String adIdInterstitial) {
        this.adIdInterstitial = adIdInterstitial;
    }

    /**
     * Unlike the two ID getters, this trims before testing, so null, "" or "   " are all replaced
     * by FB_HTTP_PRIVACY_LINK. That default is stored, so later calls return it without testing
     * again.
     */
    public String getPrivacyLink() {
        if (privacyLink == null || privacyLink.trim().length() <= 0){
            privacyLink = FB_HTTP_PRIVACY_LINK;
        }
        return privacyLink;
    }

    public void setPrivacyLink(String privacyLink) {
        this.privacyLink = privacyLink;
    }

    public String getGDPRAgeConfirm() {
        return this.GDPRAgeConfirm;
    }

    public void setGDPRAgeConfirm(String value) {
        this.GDPRAgeConfirm = value;
    }


    /**
     * Boxed Boolean with no default, so this returns null until setGDPRAdmobPartners is called;
     * unboxing it before then throws NullPointerException.
     */
    public Boolean getGDPRAdmobPartners() {
        return this.GDPRAdmobPartners;
    }

    public void setGDPRAdmobPartners(Boolean value) {
        this.GDPRAdmobPartners = value;
    }


    /**
     * Boxed Long, so this returns null until a value is set.
     */
    public Long getGDPRAgeMinValue() {
        return this.GDPRAgeMinValue;
    }

    public void setGDPRAgeMinValue(Long value) {
        this.GDPRAgeMinValue = value;
    }

    public void setHwiAdSplash(String hwiAdSplash) {
        this.hwiAdSplash = hwiAdSplash;
    }

    public String getHwiAdSplash() {
        return hwiAdSplash;
    }

    public void setHwiAdBanner(String hwiAdBanner) {
        this.hwiAdBanner = hwiAdBanner;
    }

    public String getHwiAdBanner() {
        return hwiAdBanner;
    }

    public void setHwiAdInterstitial(String hwiAdInterstitial) {
        this.hwiAdInterstitial = hwiAdInterstitial;
    }

    public String getHwiAdInterstitial() {
        return hwiAdInterstitial;
    }

    /**
     * Primitive long, so this is 0 until setYodo1Timer is called.
     */
    public long getYodo1Timer() {
        return yodo1Timer;
    }

    public void setYodo1Timer(long yodo1Timer) {
        this.yodo1Timer = yodo1Timer;
    }

    public void setAdContentRating(String adContentRating) {
        this.adContentRating = adContentRating;
    }

    public String getAdContentRating() {
        return adContentRating;
    }


    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * getPrefString right after sees the new value even before the write finishes.
     */
    public static void savePrefString(Context context, String key, String value) {
        // Private mode: only this app can read the file.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putString(key, value);
        settingsEditor.apply();
    }

    /**
     * Same flow as savePrefString, storing a boolean under the key.
     */
    public static void savePrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putBoolean(key, value);
        settingsEditor.apply();
    }

    /**
     * Same flow as savePrefString, storing an int under the key.
     */
    public static void savePrefInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor settingsEditor = settings.edit();
        settingsEditor.putInt(key, value);
        settingsEditor.apply();
    }

    /**
     * Returns nullValue when the key was never saved. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException instead.
     */
    public static String getPrefString(Context context, String key, String nullValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, nullValue);
    }

    /**
     * The primitive result of getBoolean is boxed, so this never returns null.
     */
    public static Boolean getPrefBoolean(Context context, String key, boolean nullValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, nullValue);
    }

    /**
     * Returns nullValue for a missing key. A key written with savePrefString or savePrefBoolean
     * causes a ClassCastException here.
     */
    public static int getPrefInt(Context context, String key, int nullValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, nullValue);
    }

    /**
     * Accepts any value, including zero or negatives; the correction to 16 happens later, in
     * getAgeOfConsent.
     */
    public void setAgeOfConsent(long ageOfConsent) {
        this.ageOfConsent = ageOfConsent;
    }

    /**
     * Example: after setAgeOfConsent(0) or setAgeOfConsent(-3), this stores and returns 16; after
     * setAgeOfConsent(13) it returns 13 unchanged.
     */
    public long getAgeOfConsent() {
        if (this.ageOfConsent <= 0){
            this.ageOfConsent = 16;
        }
        return ageOfConsent;
    }

}
