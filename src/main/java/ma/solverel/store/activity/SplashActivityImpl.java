/*
 * Shared splash-screen base that loads Firebase Remote Config, copies its values into the
 * AppConfig and CardGameConfig singletons, and starts ad SDK setup, leaving timing, navigation and
 * ad loading to subclass hooks. initRemoteConfig has to run before fetchRemoteConfig and
 * applyRemoteConfig, since both use the remoteConfig it assigns. fetchRemoteConfig reports back
 * through onConfigFetched. initAds ends in proceedToNext and onInitCompleted, either at once or
 * from the AdMob initialization callback.
 */
package ma.solverel.store.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.ads.config.AdsConfigManager;
import app.ui.layout.XmlIds;

import config.AppConfig;
import config.CardGameConfig;
import config.Log;

import app.ads.AdActivity;

import org.andengine.engine.NativeCodeInterface;
import ma.solverel.store.app.BDApplicationExt;

public abstract class SplashActivityImpl extends AppCompatActivity {

    protected boolean started = false;

    private FirebaseRemoteConfig remoteConfig;

    private NativeCodeInterface nativeCode = new NativeCodeInterface();

    /**
     * Defaults are requested before fetchAndActivate so that keys missing on the server still
     * resolve. The CONFIG_STALE preference is logged and then cleared on every call.
     * onConfigFetched runs on both paths: from the completion listener whether the task succeeded
     * or failed, or from the catch block, which also covers remoteConfig still being null.
     */
    protected void fetchRemoteConfig() {
        try {
            remoteConfig.setDefaultsAsync(XmlIds.remoteConfigDefaults);
            Log.error("NortarenMessagingService", "CONFIG_STALE:" + AppConfig.getSharedBoolean(this, "CONFIG_STALE", false));
            AppConfig.putSharedBoolean(this, "CONFIG_STALE", false);
            // Registering with this activity ties the listener to its lifecycle, so it is removed
            // if the activity stops before the fetch completes.
            remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    Log.error("fetchConfig-A", "onComplete: " + task.isSuccessful());
                    onConfigFetched();
                }
            });
        } catch (Throwable throwable) {
            Log.error("fetchConfig-A", "mFirebaseRemoteConfig Ex");
            onConfigFetched();
        }
    }

    /**
     * Reads whatever values are currently active, so calling it before a fetch completes applies
     * defaults or the previously activated set, and it returns without changes when
     * initRemoteConfig has not run. Several keys map to setters with other names (ads_missa to
     * setPremium, version to setCacheSize, FirebaseAuthYoung to AppConfig.premium), so renaming a
     * key or a setter means checking both sides.
     */
    protected void applyRemoteConfig() {

        if (remoteConfig == null) return;

        Log.error("GameDB", "FB_MUST_BE_CONNECTED:" + remoteConfig.getBoolean("MUST_BE_CONNECTED"));

        Log.error("fetchConfig", "getConfigParameters");

        Log.error("fetchConfig", "FB_ONLINE_ENABLED=" + remoteConfig.getBoolean("OnlineEnabledV2"));

        long version = remoteConfig.getLong("version");
        String privacyLink = remoteConfig.getString("privacy_link");
        Long gameDbVersion = remoteConfig.getLong("GAME_DB_VERSION");
        String CPUNames = remoteConfig.getString("CPUNames");

        boolean sendChat = remoteConfig.getBoolean("send_chat");
        boolean ads9a3a = remoteConfig.getBoolean("ads_9a3a");
        boolean adsOnOpen = remoteConfig.getBoolean("ads_onopen");
        boolean adsMissa = remoteConfig.getBoolean("ads_missa");
        boolean showHistoric = remoteConfig.getBoolean("show_historic");
        boolean showNilMatch = remoteConfig.getBoolean("show_nil_match");
        boolean historicBtnNew = remoteConfig.getBoolean("historic_btn_new");
        boolean logAdErrorEvent = remoteConfig.getBoolean("logAdErrorEvent");
        boolean adsInviteOpen = remoteConfig.getBoolean("ads_inviteopen");
        boolean adsSeeInviteOpen = remoteConfig.getBoolean("ads_seeinviteopen");
        boolean adsScoresOpen = remoteConfig.getBoolean("ads_scoresopen");

        String GDPR_AGE_CONFIRM = remoteConfig.getString("GDPR_AGE_CONFIRM");
        Boolean GDPR_ADMOB_PARTNERS = remoteConfig.getBoolean("GDPR_ADMOB_PARTNERS");
        Long GDPR_AGE_MIN_VALUE = remoteConfig.getLong("GDPR_AGE_MIN_VALUE");

        boolean upgrade_version = remoteConfig.getBoolean("upgrade_version");
        boolean force_upgrade = remoteConfig.getBoolean("force_upgrade");
        long ad_interval = remoteConfig.getLong("AdInterval");
        long ad_interval_cpu = remoteConfig.getLong("AdIntervalCPU");
        long ScoreWin = remoteConfig.getLong("ScoreWin");
        long ScoreDraw = remoteConfig.getLong("ScoreDraw");
        long ScoreLose = remoteConfig.getLong("ScoreLose");

        // Zero or negative values, including the 0 that getLong returns for a key with no value,
        // become 5; for example -3 becomes 5, while 7 stays 7.
        long ads_random = remoteConfig.getLong("ads_random");
        if (ads_random <= 0)
            ads_random = 5;

        // Only exactly 0 is replaced by 16; a negative value reaches setAgeOfConsent unchanged.
        long ageOfConsent = remoteConfig.getLong("AgeOfConsent");
        if (ageOfConsent == 0)
            ageOfConsent = 16;
        AppConfig.getInstance().setAgeOfConsent(ageOfConsent);

        long ad_click_times = remoteConfig.getLong("AD_CLICK_TIMES");
        String HW_SPLASH_AD = remoteConfig.getString("HW_SPLASH_AD");
        String HW_BANNER_ID = remoteConfig.getString("HW_BANNER_ID");
        String HW_INTERSTITIAL_ID = remoteConfig.getString("HW_INTERSTITIAL_ID");

        AppConfig.getInstance().setSplashAdId(HW_SPLASH_AD);
        AppConfig.getInstance().setBannerId(HW_BANNER_ID);
        AppConfig.getInstance().setInterstitialId(HW_INTERSTITIAL_ID);

        CardGameConfig.getInstance().setScoreWin(ScoreWin);
        CardGameConfig.getInstance().setScoreDraw(ScoreDraw);
        CardGameConfig.getInstance().setScoreLose(ScoreLose);
        CardGameConfig.getInstance().setAdInterval(ad_interval);
        CardGameConfig.getInstance().setAdIntervalCpu(ad_interval_cpu);

        AppConfig.getInstance().setAgeConfirmation(GDPR_AGE_CONFIRM);
        AppConfig.getInstance().setMinAge(GDPR_AGE_MIN_VALUE);
        AppConfig.getInstance().setAdmobPartners(GDPR_ADMOB_PARTNERS);
        AppConfig.getInstance().setPrivacyUrl(privacyLink);
        AppConfig.getInstance().setGameDbVersion(gameDbVersion);

        CardGameConfig.getInstance().setSendChat(sendChat);
        CardGameConfig.getInstance().setAds9a3a(ads9a3a);
        CardGameConfig.getInstance().setAdsOnOpen(adsOnOpen);
        CardGameConfig.getInstance().setPremium(adsMissa);
        CardGameConfig.getInstance().setLogAdErrors(logAdErrorEvent);
        CardGameConfig.getInstance().setShowHistoric(showHistoric);
        CardGameConfig.getInstance().setShowNilMatch(showNilMatch);
        CardGameConfig.getInstance().setHistoricBtnNew(historicBtnNew);
        CardGameConfig.getInstance().setAdsInviteOpen(adsInviteOpen);
        CardGameConfig.getInstance().setAdsSeeInviteOpen(adsSeeInviteOpen);
        CardGameConfig.getInstance().setAdsScoresOpen(adsScoresOpen);
        CardGameConfig.getInstance().setAdsRandom(ads_random);
        AppConfig.getInstance().setCacheSize(version);
        CardGameConfig.getInstance().setUpgradeVersion(upgrade_version);
        CardGameConfig.getInstance().setForceUpgrade(force_upgrade);
        CardGameConfig.getInstance().setNames(CPUNames);
        CardGameConfig.getInstance().setAdClickTimes(ad_click_times);

        // No fallback is applied here, so an unset key stores 0 as the max wait.
        long time = remoteConfig.getLong("TIME_WAIT_REPLAY");
        CardGameConfig.getInstance().setMaxWait(time);

        // After the check below, adProvider holds only "admob" or "drateno". The comparison is
        // case-sensitive, so "Admob" or an empty string also becomes "admob".
        AppConfig.adProvider = remoteConfig.getString("ADS_NETWORK");
        Log.error("fetchConfig", "BDGameConfig.adsNetwork-1=" + AppConfig.adProvider);
        // Unknown ad networks fall back to admob
        if (!"admob".equals(AppConfig.adProvider) &&
                !"drateno".equals(AppConfig.adProvider))
            AppConfig.adProvider = "admob";
        Log.error("fetchConfig", "BDGameConfig.adsNetwork-2=" + AppConfig.adProvider);

        // These three are written straight to static AppConfig fields rather than through
        // getInstance setters.
        AppConfig.gpgAuth = remoteConfig.getBoolean("GPGAuth");
        AppConfig.firebaseAuth = remoteConfig.getBoolean("FirebaseAuth");
        AppConfig.premium = remoteConfig.getBoolean("FirebaseAuthYoung");

        String strRatingLevel = remoteConfig.getString("AD_CONTENT_RATING");
        AppConfig.getInstance().setContentRating(strRatingLevel);
        Log.error("fetchConfig", "BDGameConfig.adsNetwork=" + AppConfig.adProvider);
    }

    /**
     * Only assigns the Remote Config instance and passes id 1002 and time 1000 to the subclass
     * timer; fetching happens only in fetchRemoteConfig.
     */
    protected void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        Log.error("appOpenAdFirst", " SplashActivityImpl - NortarenConstants.AD_GP_TIMEOUT=1000");
        startSplashTimer(1002, 1000);
    }

    /**
     * Reads the stored AgeConsent preference, which defaults to 30 when none was saved, and
     * applies the ads configuration before AppConfig.useAdmob is checked. With AdMob,
     * proceedToNext(100) and onInitCompleted wait for the SDK's initialization callback; otherwise
     * both run immediately. In both cases the configuration is applied a second time and loadAds
     * is called at once, so loadAds can run before AdMob initialization finishes. Any Throwable is
     * printed and swallowed, so a failure before the branch means neither hook is called from
     * here.
     */
    protected void initAds() {
        try {
            int age = AppConfig.getSharedInt(this, "AgeConsent", 30);
            AdsConfigManager.getInstance().applyAdsConfiguration(this, age);

            Log.error("Admob", "age=" + age);
            Log.error("Admob", "canRequestAds=" + AppConfig.useAdmob);
            if (AppConfig.useAdmob) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Log.error("jump", "onInitializationComplete ");
                        proceedToNext(100);
                        onInitCompleted();
                    }
                });
                // The app-open ad is requested through the application object only when the
                // concrete subclass is an AdActivity, right after initialization starts rather
                // than inside its callback.
                if (this instanceof AdActivity)
                    ((BDApplicationExt) getApplication()).showAppOpenAd((AdActivity) this);
            } else {
                proceedToNext(100);
                Log.error("jump", "onInitCompleted !canRequestAds ");
                onInitCompleted();
            }
            AdsConfigManager.getInstance().applyAdsConfiguration(this, age);
            loadAds();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Called after proceedToNext on both initAds paths, once ad setup has finished or been
     * skipped.
     */
    protected abstract void onInitCompleted();

    /**
     * Called when fetchRemoteConfig ends, whether by success, failure or exception.
     */
    protected abstract void onConfigFetched();

    /**
     * Receives id 1002 and time 1000 from initRemoteConfig.
     */
    protected abstract void startSplashTimer(int id, int time);

    /**
     * Receives 100 from both initAds paths.
     */
    protected abstract void proceedToNext(int time);

    protected abstract void loadAds();

    /**
     * Sends the package name to the native interface on each creation, right after super.onCreate
     * and before anything a subclass does after its own super call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeCode.sendString(getPackageName());
    }

    /**
     * This and the following lifecycle overrides only log a tag and then delegate to super.
     */
    @Override
    protected void onDestroy() {
        Log.error("SplashActivityImplGooglePlay", "SplashActivity onDestroy.");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.error("SplashActivityImplGooglePlay", "SplashActivity onPause.");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        Log.error("SplashActivityImplGooglePlay", "SplashActivity onRestart.");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Log.error("SplashActivityImplGooglePlay", "SplashActivity onResume.");
        super.onResume();
    }

    @Override
    protected void onStop() {
        Log.error("SplashActivityImplGooglePlay", "SplashActivity onStop.");
        super.onStop();
    }

}
