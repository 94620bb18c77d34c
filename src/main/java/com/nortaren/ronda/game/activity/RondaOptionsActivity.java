/*
 * Runs the game's main menu: it shows the mode buttons, copies remote settings into the AppConfig
 * and CardGameConfig singletons, and drives Play Games sign-in, notification setup and ads.
 * onCreate sets things up in this order: services from ErrorReporter, button visibility,
 * loadRemoteConfig, notification channels, the age-consent flow, menu ads and the reward-card
 * check. A tap goes through onClick. There, showMenuAdIfDue may show an interstitial first and
 * park the target in currentViewId for onInterstitialClosed, and openMenuTarget then starts the
 * screen. Sign-in state is AppConfig.accountSession, persisted as R_ACCOUNT_SESSION and re-checked
 * in onResume after the age rules.
 */
package com.nortaren.ronda.game.activity;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.config.AdsConfigManager;
import app.ads.host.AdHost;
import app.ads.interstitial.InterstitialListener;
import app.ads.listeners.AdListener;
import app.ads.listeners.EventSink;
import app.ads.manager.AdsApi;
import app.auth.DownloadClient;
import app.auth.DataCallback;
import consent.AgeConsentListener;
import consent.ConsentFlow;
import app.crash.CrashHandler;
import reporting.ErrorReporter;
import app.ids.LayoutIds;
import app.ids.MenuIds;
import app.notify.NotificationChannelFactory;
import app.playauth.PlayGamesAuth;
import services.AuthCallback;
import services.GameService;
import prefs.PreferencesHelper;
import app.settings.SettingsStore;
import app.sync.GameConfigSync;
import app.ui.layout.ServiceStringIds;
import banner.BannerPosition;
import config.AppConfig;
import config.CardGameConfig;
import config.Log;
import ads.AdProvider;
import model.GameConstants;
import resmap.ResourceLoader;

/**
 * The activity handles clicks for every menu button. It is passed as the listener to
 * showInterstitialAd and showRewardedVideo and is registered with the shared event sink in
 * onCreate, so the ad callbacks below arrive on this instance.
 */
public class RondaOptionsActivity extends AppCompatActivity
        implements View.OnClickListener,
        AdHost,
        EventSink,
        AdListener {

    /**
     * These are the buttons that onCreate walks. Each gets its background and starts GONE. Then
     * all of them except online, leaderboard and sign-out, and except Makla when
     * RONDA_MAKLA_ENABLE is off, are shown with this activity as click handler.
     */
    static final int[] menuButtonIds = {
            MenuIds.btnPlayCpu, MenuIds.btnPlayMakla, MenuIds.btnPlayOnline, MenuIds.btnPlayNearby,
            MenuIds.btnPlayBluetooth, MenuIds.btnSettings, MenuIds.btnInfo, MenuIds.btnPlayWifi,
            MenuIds.btnLeaderboard, MenuIds.btnSignOut, MenuIds.btnSignIn
    };

    private final String logTag = "RondaMainOptions";
    /**
     * Fetches the reward-card images in downloadRewardCards; set in onCreate from ErrorReporter.
     */
    private DownloadClient downloadManager;
    /**
     * Source of the current signed-in user. A null getCurrentUser() means nobody is signed in,
     * which decides between a silent sign-in and opening online play.
     */
    private AdProvider authManager;
    /**
     * Play Games sign-in helper created in onCreate with signInCallback, so its sign-in and
     * sign-out results land in that callback.
     */
    private GameService bdAuthentication;
    /**
     * Shared ad manager from ErrorReporter, used for banners, interstitials, rewarded video and
     * the onPause, onResume and onDestroy forwarding.
     */
    private AdsApi adManager;
    /**
     * Parses the JSON strings held in remote settings: the reward config, the season lists and the
     * menu-ad config.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Remote settings store. loadRemoteConfig, checkRewardedVideo and showMenuAdIfDue read it
     * without a null check, so they require onCreate to have set it.
     */
    private SettingsStore settings;
    /**
     * True from onAdStart until onAdClosed, onAdFailedToLoad or onAdExpired; onResume uses it to
     * bring the loading overlay back.
     */
    private boolean adVisible = false;
    /**
     * Id of the button whose navigation waits behind an interstitial. It is set only in
     * showMenuAdIfDue and read in onInterstitialClosed.
     */
    private int currentViewId;
    /**
     * Loading overlay for ads; while it is VISIBLE, onClick ignores every tap.
     */
    private RelativeLayout adLayout;
    /**
     * Applies background drawables to the menu background and to each button in onCreate.
     */
    private ResourceLoader menuItemBinder;
    /**
     * Copy of OnlineRewardedAdEnabled taken in onCreate. When true, a rewarded ad is preloaded
     * there and requested when a signed-in user taps online play.
     */
    private boolean rewardedEnabled;
    /**
     * Receives Play Games results and sets the button visibility, AppConfig.accountSession and its
     * persisted copy. onResume also calls onSignInResult(false) directly.
     */
    private final AuthCallback signInCallback = new AuthCallback() {
        // After sign-out the sign-in button is offered and the session is "0". When
        // AppConfig.gpgAuth is false, sign-in and leaderboard are hidden entirely and "1" is
        // stored instead.
        @Override
        public void onSignedOut() {
            Log.error("onlinegame", "iAfterSignin.signout");
            // Leaderboard becomes INVISIBLE rather than GONE here, so it keeps its layout space;
            // the gpgAuth-off branch below switches it to GONE.
            findViewById(MenuIds.btnLeaderboard).setVisibility(View.INVISIBLE);
            findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

            findViewById(MenuIds.btnSignOut).setVisibility(View.GONE);
            findViewById(MenuIds.btnSignOut).setOnClickListener(null);

            findViewById(MenuIds.btnSignIn).setVisibility(View.VISIBLE);
            findViewById(MenuIds.btnSignIn).setOnClickListener(RondaOptionsActivity.this);
            AppConfig.accountSession = "0";
            if (!AppConfig.gpgAuth) {
                findViewById(MenuIds.btnLeaderboard).setVisibility(View.GONE);
                findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

                findViewById(MenuIds.btnSignIn).setVisibility(View.GONE);
                findViewById(MenuIds.btnSignIn).setOnClickListener(null);
                AppConfig.accountSession = "1";
            }
            // apply() updates the in-memory preferences at once, so p already holds the new
            // session when it is handed to initPlayerIds.
            SharedPreferences p = PreferencesHelper.getPreferences(RondaOptionsActivity.this);
            SharedPreferences.Editor ed = p.edit();
            ed.putString("R_ACCOUNT_SESSION", AppConfig.accountSession);
            ed.apply();
            CardGameConfig.getInstance().initPlayerIds(p);
        }

        // The session becomes "1" on success and "0" otherwise. The buttons and the stored player
        // id change on success only when AppConfig.gpgAuth is true. With gpgAuth false the
        // session always ends as "1".
        @Override
        public void onSignInResult(boolean isAuthenticated) {
            AppConfig.accountSession = "0";
            if(isAuthenticated) {
                Log.error("onlinegame", "iAfterSignin.onComplete  connected  =BDGameConfig.gpgAuth=" + AppConfig.gpgAuth);
                AppConfig.accountSession = "1";
                if (AppConfig.gpgAuth) {
                    findViewById(MenuIds.btnLeaderboard).setVisibility(View.VISIBLE);
                    findViewById(MenuIds.btnLeaderboard).setOnClickListener(RondaOptionsActivity.this);

                    findViewById(MenuIds.btnSignOut).setVisibility(View.VISIBLE);
                    findViewById(MenuIds.btnSignOut).setOnClickListener(RondaOptionsActivity.this);

                    findViewById(MenuIds.btnSignIn).setVisibility(View.GONE);
                    findViewById(MenuIds.btnSignIn).setOnClickListener(null);

                    Log.error("onlinegame", "iAfterSignin.onComplete 2");
                    // The current user's id is stored as player_fauth_id only when authManager has
                    // a user; otherwise the previously stored value is kept.
                    if(authManager != null && authManager.getCurrentUser() != null) {
                        SharedPreferences p = PreferencesHelper.getPreferences(RondaOptionsActivity.this);
                        SharedPreferences.Editor e = p.edit();
                        e.putString("player_fauth_id", authManager.getCurrentUser().getId());
                        e.apply();
                    }
                }
            }else {
                Log.error("onlinegame", "iAfterSignin.onComplete  NOT connected =BDGameConfig.gpgAuth="+AppConfig.gpgAuth);
                findViewById(MenuIds.btnLeaderboard).setVisibility(View.INVISIBLE);
                findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

                findViewById(MenuIds.btnSignOut).setVisibility(View.GONE);
                findViewById(MenuIds.btnSignOut).setOnClickListener(null);

                findViewById(MenuIds.btnSignIn).setVisibility(View.VISIBLE);
                findViewById(MenuIds.btnSignIn).setOnClickListener(RondaOptionsActivity.this);
                if (!AppConfig.gpgAuth) {
                    Log.error("onlinegame", "iAfterSignin.onComplete  NOT connected disappear ");
                    findViewById(MenuIds.btnLeaderboard).setVisibility(View.GONE);
                    findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

                    findViewById(MenuIds.btnSignIn).setVisibility(View.GONE);
                    findViewById(MenuIds.btnSignIn).setOnClickListener(null);
                }
            }
            if (!AppConfig.gpgAuth) {
                AppConfig.accountSession = "1";
            }
            // Unlike onSignedOut, this path persists the session but does not call initPlayerIds.
            SharedPreferences p = PreferencesHelper.getPreferences(RondaOptionsActivity.this);
            SharedPreferences.Editor ed = p.edit();
            ed.putString("R_ACCOUNT_SESSION", AppConfig.accountSession);
            ed.apply();
        }
    };

    /**
     * Runs once near the end of onCreate. It stops early when the activity is finishing, when
     * settings is null, or when menu ads are off. It also stops when firstTime or nextTime was not
     * parsed from AD_MENU_OPEN_ENABLED, or when ads or banners are disabled.
     */
    private void showMenuAds() {
        if (isFinishing()) return;
        if(settings == null) return;

        if (!CardGameConfig.getInstance().isAdMenuOpenEnabled())
            return;
        if (CardGameConfig.getInstance().getAdMenuFirstTime() == null)
            return;
        if (CardGameConfig.getInstance().getAdMenuNextTime() == null)
            return;
        boolean btWifiOpen = settings.getBoolean("AD_MENU_BTWIFI_OPEN");

        boolean maklaOpen = settings.getBoolean("AD_MENU_MAKLA_OPEN");

        boolean playOpen = settings.getBoolean("AD_MENU_PLAY_OPEN");

        boolean playOnlineOpen = settings.getBoolean("AD_MENU_PLAYONLINE_OPEN");

        // With none of the four per-button flags on, menu ads are switched off in CardGameConfig,
        // which also makes showMenuAdIfDue fail its first test for every tap.
        if(!btWifiOpen && !maklaOpen && !playOpen && !playOnlineOpen){
            CardGameConfig.getInstance().setAdMenuOpenEnabled(false);
            return;
        }

        if(!AppConfig.adsEnabled) {
            return;
        }
        if (!AppConfig.bannerEnabled)
            return;
        // Refreshes adMenuOpenCounter from AD_MENU_OPEN_COUNTER before the menu ad is requested.
        loadAdMenuOpenCounter();

        adManager.showMenuAds(CardGameConfig.getInstance().getAdMenuAdUnit(), CardGameConfig.getInstance().getAdMenuAdUnitFail());
    }

    /**
     * On API 33 and later, it requests POST_NOTIFICATIONS through notificationPermissionLauncher
     * only when the permission is not granted and no rationale is due. When a rationale should be
     * shown, nothing is requested; below API 33 it only logs.
     */
    private void askNotificationPermission() {
        int ver = Build.VERSION.SDK_INT;
        Log.error("askNotificationPermission", "askNotificationPermission Build.VERSION.SDK_INT="+ver);
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                Log.error("askNotificationPermission","askNotificationPermission PERMISSION_GRANTED ");
            } else if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {

                Log.error("askNotificationPermission","askNotificationPermission requestPermissionLauncher ");
                // Directly ask for the permission
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }


    /**
     * Reads RewardVideoConfig as a string map and stops unless activate is "true". It then stores
     * adId, records today under RewardDate on the first run, and computes whole days since that
     * stored date. When cartas and versoFileNamesDir are both set, it hands off to
     * downloadRewardCards.
     */
    private void checkRewardedVideo() {
        Log.error(logTag,"-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
        Log.error(logTag,"-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
        Map<String, String> mapRew = null;
        try {
            String str_json = settings.getString("RewardVideoConfig");
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Any parse failure leaves mapRew null, and the method then returns without doing
            // anything.
            mapRew = gson.fromJson(str_json, type);
        } catch (Exception e) {
        }
        if (mapRew == null || mapRew.isEmpty())
            return;

        Log.error(logTag,"mapRew.cartas:"+mapRew.get("cartas"));
        // The comparison ignores case, so "TRUE" also enables; a missing key counts as off.
        boolean activate = "true".equalsIgnoreCase(mapRew.get("activate"));
        boolean showRewardedVideoAd = activate;

        Log.error(logTag, "showRewardedVideoAd="+showRewardedVideoAd);
        if(!showRewardedVideoAd){
            return;
        }
        // Both dates are cut to midnight, so the difference counts calendar days rather than
        // 24-hour spans from the current time of day.
        Calendar current_date = Calendar.getInstance();
        current_date.set(Calendar.HOUR_OF_DAY, 0);
        current_date.set(Calendar.MINUTE, 0);
        current_date.set(Calendar.SECOND, 0);
        current_date.set(Calendar.MILLISECOND, 0);

        SharedPreferences preferences = PreferencesHelper.getPreferences(this);
        AppConfig.getInstance().setRewardedAdId(mapRew.get("adId"));

        boolean reward = false;

        // The window defaults to 3 days when days is absent or not an integer.
        int timeDays = 3;
        try {
            String sdays = mapRew.get("days");
            if (sdays == null) sdays = "3";
            try {
                timeDays = Integer.valueOf(sdays);
            } catch (Exception e) {
            }
            String rewardDate = preferences.getString("RewardDate", "nothing");
            Log.error(logTag, "rewardDate="+rewardDate);
            // On the first run today's date is stored and reward stays false.
            if (TextUtils.isEmpty(rewardDate) || "nothing".equals(rewardDate)) {
                SharedPreferences.Editor myEdit = preferences.edit();
                myEdit.putString("RewardDate", CardGameConfig.getInstance().dateFormat.format(current_date.getTime()));
                myEdit.apply();
            } else {
                Date cDate = CardGameConfig.getInstance().dateFormat.parse(rewardDate);
                Calendar c_date = Calendar.getInstance();
                c_date.setTime(cDate);
                c_date.set(Calendar.HOUR_OF_DAY, 0);
                c_date.set(Calendar.MINUTE, 0);
                c_date.set(Calendar.SECOND, 0);
                c_date.set(Calendar.MILLISECOND, 0);

                // Example: a stored date 10 days back with days "3" gives days 10, and 10 > 3 sets
                // reward. Exactly 3 days does not, since the test is strictly greater. An
                // unparsable RewardDate throws into the outer catch, which leaves reward false.
                long diff = current_date.getTimeInMillis() - c_date.getTimeInMillis();
                long days = diff / 1000 / 60 / 60 / 24;
                Log.error(logTag, "REWARD_DATE-days=" + days);
                if (days > timeDays)
                    reward = true;
            }
        } catch (Exception e) {
        }

        Log.error(logTag, "timeDays="+timeDays);
        Log.error(logTag, "mRewardedVideoId="+AppConfig.getInstance().getRewardedAdId());
        Log.error(logTag, "reward="+reward);
        Log.error(logTag,"-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");
        Log.error(logTag,"-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*-*");

        // versoFileNamesDir is the base path that downloadRewardCards puts in front of the chosen
        // card id.
        String cartasRemote = mapRew.get("cartas");
        String finalRequestTokenKey = settings.getString("versoFileNamesDir");
        if (!TextUtils.isEmpty(cartasRemote) && !TextUtils.isEmpty(finalRequestTokenKey))
            downloadRewardCards(cartasRemote, finalRequestTokenKey);
    }

    /**
     * Registers the high-importance channel "my_channel_01" with lights and vibration. onCreate
     * calls it only on API 26 and later, where NotificationChannel exists. Registering an existing
     * channel again only updates its name and description.
     */
    private void createAlertNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;
        CharSequence name = getString(StringResourceIds.alertChannelName);
        String description = getString(StringResourceIds.alertChannelDescription);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = NotificationChannelFactory.create("my_channel_01", name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
        // delay before the first vibration.
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
    }
    /**
     * Registers the default-importance channel whose id comes from the notificationChannelId
     * string resource. Unlike the alert channel, it checks the API level itself.
     */
    private void createAppNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
// Create the NotificationChannel
            CharSequence name = "Ronda Notifs";
            String description = "This channel is used for app notifications.";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = NotificationChannelFactory.create(getString(ServiceStringIds.notificationChannelId), name, importance);
            channel.setDescription(description);

// Register the channel with the system. You can't change the importance
// or other notification behaviors after this.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if(notificationManager == null)
                return;
            notificationManager.createNotificationChannel(channel);
        }
    }
    /**
     * Last known value of the persisted tap counter; showMenuAdIfDue writes each fresh count here
     * after incrementing it.
     */
    private long adMenuOpenCounter;

    private void loadAdMenuOpenCounter() {
        SharedPreferences preferences = PreferencesHelper.getPreferences(this);
        adMenuOpenCounter = preferences.getLong("AD_MENU_OPEN_COUNTER", 0L);
    }

    /**
     * Copies remote settings into AppConfig and CardGameConfig and persists the chosen seasonal
     * designs. It also shows or hides online play and sets gpgAuth, firebaseAuth and premium, so
     * it needs setContentView to have run. synchronized serialises concurrent calls on the same
     * activity.
     */
    private synchronized void loadRemoteConfig() {
        long version = settings.getLong("version");

        String privacyLink = settings.getString("privacy_link");

        String cpuNamesList = settings.getString("CPUNames");

        boolean sendChat = settings.getBoolean("send_chat");
        boolean ads9a3a = settings.getBoolean("ads_9a3a");
        boolean adsOnOpen = settings.getBoolean("ads_onopen");
        boolean optTimestamp = settings.getBoolean("ads_missa");
        boolean showHistoric = settings.getBoolean("show_historic");
        boolean showNilMatch = settings.getBoolean("show_nil_match");
        boolean historicBtnNew = settings.getBoolean("historic_btn_new");
        boolean logAdErrorEvent = settings.getBoolean("logAdErrorEvent");
        boolean adsInviteOpen = settings.getBoolean("ads_inviteopen");
        boolean adsSeeInviteOpen = settings.getBoolean("ads_seeinviteopen");
        boolean adsScoresOpen = settings.getBoolean("ads_scoresopen");
        String strAdMenuOpenNT = settings.getString("AD_MENU_OPEN_ENABLED");

        String gdprAgeConfirm = settings.getString("GDPR_AGE_CONFIRM");
        Boolean gdprAdmobPartners = settings.getBoolean("GDPR_ADMOB_PARTNERS");
        Long gdprAgeMinValue = settings.getLong("GDPR_AGE_MIN_VALUE");

        boolean upgradeVersion = settings.getBoolean("upgrade_version");
        boolean forceUpgrade = settings.getBoolean("force_upgrade");
        String strSeasonDesign = settings.getString("SeasonBackCartaV1");
        String strSeasonCarpet = settings.getString("SeasonBgCarpetV1");
        long adInterval = settings.getLong("AdInterval");
        long adIntervalCpu = settings.getLong("AdIntervalCPU");

        long scoreWin = settings.getLong("ScoreWin");
        long scoreDraw = settings.getLong("ScoreDraw");

        long scoreLose = settings.getLong("ScoreLose");

        SharedPreferences preferences = PreferencesHelper.getPreferences(this);
        SharedPreferences.Editor myEdit = preferences.edit();
        try {
            Log.error(logTag, "seasonDesignSet seasonDesign = "+ strSeasonDesign);
            // The season card back is a JSON list of design names. One is picked at random,
            // applied only if it differs from SEASON_BACK_CARTA_PREFS, then stored. An empty,
            // blank or unparsable list clears the preference.
            if (!TextUtils.isEmpty(strSeasonDesign)) {

                String seasonDesign = preferences.getString("SEASON_BACK_CARTA_PREFS", "");
                Log.error(logTag, "seasonDesignSet   seasonDesignSet = "+seasonDesign);
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> mapSeason = gson.fromJson(strSeasonDesign, type);
                Log.error(logTag, "seasonDesignSet   mapSeasonDesign "+mapSeason);
                if (mapSeason != null && !mapSeason.isEmpty()) {
                    // Shuffling the parsed list and taking index 0 picks a uniformly random entry;
                    // a one-entry list always yields that entry.
                    Collections.shuffle(mapSeason);
                    String cSeasonCarta = mapSeason.get(0);
                    Log.error(logTag, "seasonDesignSet   cSeasonCarta "+cSeasonCarta);
                    // Only a change calls applySeasonCardBack, so a launch that picks the stored
                    // design again neither reapplies nor rewrites it.
                    if (!seasonDesign.equals(cSeasonCarta)) {
                        ErrorReporter.getDownloadManager().applySeasonCardBack(this, cSeasonCarta);
                        myEdit.putString("SEASON_BACK_CARTA_PREFS", cSeasonCarta);
                        myEdit.apply();
                    }
                } else {
                    myEdit.putString("SEASON_BACK_CARTA_PREFS", "");
                    myEdit.apply();
                }
            } else {
                myEdit.putString("SEASON_BACK_CARTA_PREFS", "");
                myEdit.apply();
            }
        } catch (Exception e) {
            myEdit.putString("SEASON_BACK_CARTA_PREFS", "");
            myEdit.apply();
        }

        try {
            Log.error(logTag, "seasonBgCarpet seasonBgCarpet = "+ strSeasonCarpet);
            // Same steps for the carpet background, kept under SEASON_BG_CARPET_PREFS and applied
            // through applySeasonCarpet.
            if (!TextUtils.isEmpty(strSeasonCarpet)) {

                String seasonDesign = preferences.getString("SEASON_BG_CARPET_PREFS", "");
                Log.error(logTag, "seasonBgCarpet   seasonDesignSet = "+seasonDesign);
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> mapSeason = gson.fromJson(strSeasonCarpet, type);
                Log.error(logTag, "seasonBgCarpet   mapSeason "+mapSeason);
                if (mapSeason != null && !mapSeason.isEmpty()) {
                    Collections.shuffle(mapSeason);
                    String cSeasonCarpet = mapSeason.get(0);
                    Log.error(logTag, "seasonBgCarpet   cSeasonBg "+cSeasonCarpet);
                    if (!seasonDesign.equals(cSeasonCarpet)) {
                        ErrorReporter.getDownloadManager().applySeasonCarpet(this, cSeasonCarpet);
                        myEdit.putString("SEASON_BG_CARPET_PREFS", cSeasonCarpet);
                        myEdit.apply();
                    }
                } else {
                    myEdit.putString("SEASON_BG_CARPET_PREFS", "");
                    myEdit.apply();
                }
            } else {
                myEdit.putString("SEASON_BG_CARPET_PREFS", "");
                myEdit.apply();
            }
        } catch (Exception e) {
            myEdit.putString("SEASON_BG_CARPET_PREFS", "");
            myEdit.apply();
        }


        String splashId = settings.getString("HW_SPLASH_AD");

        String bannerId = settings.getString("HW_BANNER_ID");

        String interstId = settings.getString("HW_INTERSTITIAL_ID");


        AppConfig.getInstance().setSplashAdId(splashId);

        AppConfig.getInstance().setBannerId(bannerId);

        AppConfig.getInstance().setInterstitialId(interstId);

        long ageOfConsent = settings.getLong("AgeOfConsent");

        // A missing or zero AgeOfConsent falls back to 16.
        if (ageOfConsent == 0) ageOfConsent = 16;
        AppConfig.getInstance().setAgeOfConsent(ageOfConsent);

        long dratenoTimer = settings.getLong("DRATENO_TIMER");

        AppConfig.getInstance().setLoadTime(dratenoTimer);


        long adsRandom = settings.getLong("ads_random");

        // An ads_random of zero or below becomes 5.
        if (adsRandom <= 0) adsRandom = 5;

        CardGameConfig.getInstance().setScoreWin(scoreWin);
        CardGameConfig.getInstance().setScoreDraw(scoreDraw);
        CardGameConfig.getInstance().setScoreLose(scoreLose);
        CardGameConfig.getInstance().setAdInterval(adInterval);
        CardGameConfig.getInstance().setAdIntervalCpu(adIntervalCpu);

        AppConfig.getInstance().setAgeConfirmation(gdprAgeConfirm);
        AppConfig.getInstance().setMinAge(gdprAgeMinValue);
        AppConfig.getInstance().setAdmobPartners(gdprAdmobPartners);
        AppConfig.getInstance().setPrivacyUrl(privacyLink);
        CardGameConfig.getInstance().setSendChat(sendChat);
        CardGameConfig.getInstance().setAds9a3a(ads9a3a);
        CardGameConfig.getInstance().setAdsOnOpen(adsOnOpen);
        CardGameConfig.getInstance().setPremium(optTimestamp);
        // AD_MENU_OPEN_ENABLED is a JSON object: enabled turns menu ads on when it is "OK",
        // firstTime and nextTime are numbers, and adunit and adunitFail are strings. Gson turns
        // JSON numbers into Double inside Map<String, Object>, hence the Number casts.
        if(!TextUtils.isEmpty(strAdMenuOpenNT)){
            try {
                Type type = new TypeToken<Map<String, Object>>() {}.getType();
                Map<String, Object> ad_config = gson.fromJson(strAdMenuOpenNT, type);
                if(ad_config != null && !ad_config.isEmpty()) {
                    // A wrong type in any field throws ClassCastException, which the Throwable
                    // catch below swallows, leaving the fields set before it in place.
                    String enabled = (String) ad_config.get("enabled");
                    // Any enabled value other than "OK", ignoring case, turns menu ads off, and so
                    // does a missing key.
                    CardGameConfig.getInstance().setAdMenuOpenEnabled("OK".equalsIgnoreCase(enabled) ? true : false);
                    CardGameConfig.getInstance().setAdMenuFirstTime((Number) ad_config.get("firstTime"));
                    CardGameConfig.getInstance().setAdMenuNextTime((Number) ad_config.get("nextTime"));

                    String fauthId = (String) ad_config.get("adunit");
                    String gameId = (String) ad_config.get("adunitFail");
                    CardGameConfig.getInstance().setAdMenuAdUnit(fauthId);
                    CardGameConfig.getInstance().setAdMenuAdUnitFail(gameId);
                }
            }catch (Throwable ex) {}
        }
        Log.error("NordplayAdOpen", "adMenuOpenEnabled json="+strAdMenuOpenNT);
        Log.error("NordplayAdOpen", "isAdMenuOpenEnabled="+CardGameConfig.getInstance().isAdMenuOpenEnabled());

        CardGameConfig.getInstance().setHistoricBtnNew(historicBtnNew);
        CardGameConfig.getInstance().setShowHistoric(showHistoric);
        CardGameConfig.getInstance().setShowNilMatch(showNilMatch);
        CardGameConfig.getInstance().setLogAdErrors(logAdErrorEvent);
        CardGameConfig.getInstance().setAdsInviteOpen(adsInviteOpen);
        CardGameConfig.getInstance().setAdsSeeInviteOpen(adsSeeInviteOpen);
        CardGameConfig.getInstance().setAdsScoresOpen(adsScoresOpen);
        CardGameConfig.getInstance().setAdsRandom(adsRandom);

        AppConfig.getInstance().setCacheSize(version);
        CardGameConfig.getInstance().setUpgradeVersion(upgradeVersion);

        CardGameConfig.getInstance().setForceUpgrade(forceUpgrade);

        CardGameConfig.getInstance().setNames(cpuNamesList);

        // Online play is shown only when OnlineEnabledV2 is on; this replaces the GONE state
        // onCreate gave the button.
        if (settings.getBoolean("OnlineEnabledV2")) {
            findViewById(MenuIds.btnPlayOnline).setVisibility(View.VISIBLE);
            findViewById(MenuIds.btnPlayOnline).setOnClickListener(this);
        } else {
            findViewById(MenuIds.btnPlayOnline).setVisibility(View.GONE);
            findViewById(MenuIds.btnPlayOnline).setOnClickListener(null);
        }

        // The age checks in applyAgeRestrictions and onResume read these again and may force
        // gpgAuth and firebaseAuth back to false.
        AppConfig.gpgAuth = settings.getBoolean("GPGAuth");

        AppConfig.firebaseAuth = settings.getBoolean("FirebaseAuth");

        AppConfig.premium = settings.getBoolean("FirebaseAuthYoung");

    }

    /**
     * Counts taps on the four game buttons whose AD_MENU_*_OPEN flag is on, and shows an
     * interstitial on every nextTime-th tap. It returns true when an ad was shown, so the caller
     * does not navigate yet; currentViewId keeps the target for onInterstitialClosed.
     */
    private boolean showMenuAdIfDue(int viewId) {
        if (CardGameConfig.getInstance().isAdMenuOpenEnabled()
                && CardGameConfig.getInstance().getAdMenuNextTime() != null
                && (
                   ( viewId == MenuIds.btnPlayCpu && settings.getBoolean("AD_MENU_PLAY_OPEN"))
                || ( viewId == MenuIds.btnPlayMakla && settings.getBoolean("AD_MENU_MAKLA_OPEN"))
                || ( viewId == MenuIds.btnPlayOnline && settings.getBoolean("AD_MENU_PLAYONLINE_OPEN"))
                || ( viewId == MenuIds.btnPlayNearby && settings.getBoolean("AD_MENU_BTWIFI_OPEN"))
                   )
        ) {
            SharedPreferences preferences = PreferencesHelper.getPreferences(this);
            long counter = preferences.getLong("AD_MENU_OPEN_COUNTER", 0L);
            counter += 1;
            // The counter wraps from 1000001 back to 1, so it stays bounded and positive.
            if (counter > 1000000)
                counter = 1L;
            SharedPreferences.Editor myEdit = preferences.edit();
            myEdit.putLong("AD_MENU_OPEN_COUNTER", counter);
            myEdit.apply();

            adMenuOpenCounter = counter;

            Log.error("NordplayAdOpen", "adMenuOpenCounter="+adMenuOpenCounter);
            Log.error("NordplayAdOpen", "getAdMenuOpenNT="+ CardGameConfig.getInstance().getAdMenuNextTime().longValue());

            // Example: nextTime 3 shows an ad on the 3rd, 6th and 9th counted tap. nextTime must
            // be non-zero, since a zero value makes this modulo throw ArithmeticException, and a
            // fractional value is truncated by longValue.
            if (counter % CardGameConfig.getInstance().getAdMenuNextTime().longValue() == 0) {

                currentViewId = viewId;
                Log.error("NordplayAdOpen", "currentVId="+currentViewId);
                // Navigation is deferred here: onInterstitialClosed opens currentViewId once the
                // ad closes.
                adManager.showInterstitialAd(true, true, this, new HashMap<>());
                return true;
            }
        }
        return false;
    }



        /**
         * Anonymous AdListener with no overrides, passed to adManager.init in onCreate.
         */
        private final AdListener adListener = new AdListener() {
        };

        /**
         * Does nothing on dismissal; hiding the overlay happens in onAdClosed, onAdFailedToLoad
         * and onAdExpired.
         */
        @Override
        public void onAdDismissed() {
        }

        private final InterstitialListener adStateListener = new InterstitialListener() {
        };
        private final EventSink adLoadListener = new EventSink() {
        };

    /**
     * notificationPermissionLauncher calls this with the user's choice. A denial posts
     * PermissionToastRunnable to the UI thread, which shows the long toast.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            runOnUiThread(new RondaOptionsActivity$PermissionToastRunnable(this));
        }
    }

    /**
     * Under 18, the Play Games controls are hidden and gpgAuth and firebaseAuth are forced off. At
     * 18 or over, both are restored from GPGAuth and FirebaseAuth. Either way, the menu banner
     * loads afterwards when ads and interstitials are enabled. Any exception is printed and
     * swallowed.
     */
    private void applyAgeRestrictions(int ageOfConsent) {
        try{
            if(ageOfConsent >= 18){
                if(settings != null) {
                    AppConfig.gpgAuth = settings.getBoolean("GPGAuth");
                    AppConfig.firebaseAuth = settings.getBoolean("FirebaseAuth");
                }
            }else{
                findViewById(MenuIds.btnLeaderboard).setVisibility(View.INVISIBLE);
                findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

                findViewById(MenuIds.btnSignOut).setVisibility(View.GONE);
                findViewById(MenuIds.btnSignOut).setOnClickListener(null);

                findViewById(MenuIds.btnSignIn).setVisibility(View.GONE);
                findViewById(MenuIds.btnSignIn).setOnClickListener(null);
                AppConfig.gpgAuth = false;
                AppConfig.firebaseAuth = false;
            }

            // The banner loads only when both adsEnabled and interstitialEnabled are true. It uses
            // BANNER_MENU_ID, BANNER_MENU_FAIL_ID and BANNER_SIZE from settings and is placed at
            // the top of bannerContainer.
            if(AppConfig.adsEnabled && AppConfig.interstitialEnabled) {
                adManager.initBanner();
                String BANNER_MENU_ID = settings.getString("BANNER_MENU_ID");
                String BANNER_MENU_FAIL_ID = settings.getString("BANNER_MENU_FAIL_ID");
                String BANNER_SIZE = settings.getString("BANNER_SIZE");
                LinearLayout layoutAd = (LinearLayout) findViewById(MenuIds.bannerContainer);

                adManager.showBanner(layoutAd, BANNER_MENU_ID, BANNER_MENU_FAIL_ID, BANNER_SIZE, BannerPosition.TOP, false);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps a button id to its action. Game modes start through launchActivity, settings and info
     * start plainly, and the Play Games buttons call bdAuthentication. It is called from onClick,
     * or from onInterstitialClosed after a menu ad; an id matching no branch does nothing.
     */
    private void openMenuTarget(int id) {
        if (id == MenuIds.btnPlayCpu) {
            launchActivity(new Intent(getApplicationContext(), RondaMainCPUActivity.class));

        } else if (id == MenuIds.btnPlayMakla) {
            Intent intent = new Intent(getApplicationContext(), RondaMainCPUActivity.class);
            // The same CPU activity runs the Makla variant when isRondaMakla is "OK".
            intent.putExtra("isRondaMakla", "OK");
            launchActivity(intent);

        } else if (id == MenuIds.btnPlayBluetooth) {
            launchActivity(new Intent(getApplicationContext(), RondaMainBTActivity.class));

        } else if (id == MenuIds.btnPlayNearby) {

            Log.error("BDAdvertise", "newgamenearby 3");
            launchActivity(new Intent(getApplicationContext(), RondaMainNearbyActivity.class));

        } else if (id == MenuIds.btnPlayWifi) {
            launchActivity(new Intent(getApplicationContext(), RondaMainWifiActivity.class));

        } else if (id == MenuIds.btnPlayOnline) {
            // Tapping does nothing when settings is null or OnlineEnabledV2 is off.
            if (settings != null && settings.getBoolean("OnlineEnabledV2")) {

                Log.error("onlinegame", "mAuth.getCurrentUser()=" + authManager.getCurrentUser());
                Log.error("onlinegame", "mRewardedEnabled=" + rewardedEnabled);

                // Without a signed-in user, only a silent sign-in starts and nothing opens. With a
                // user, the online screen opens directly only when no ad is pending; otherwise
                // onRewardEarned opens it. Both paths require GameConstants.internetConnected to be
                // true.
                adManager.prepareAds();

                if(authManager.getCurrentUser() == null){
                    bdAuthentication.signInSilently(true);

                }else {
                    if (rewardedEnabled) {
                        adManager.showRewardedVideo(this, new HashMap<>());
                    }

                    if (!adManager.isAdPending()) {
                        if (!GameConstants.internetConnected) {
                            Log.error("onRewarded", "Not connected!");
                        } else {
                            Log.error("onClick", "RondaMainOnlineActivity clicked!");
                            launchActivity(new Intent(getApplicationContext(), RondaMainOnlineActivity.class));
                        }
                    }
                }
            }

        } else if (id == MenuIds.btnSettings) {
            startActivity(new Intent(getApplicationContext(), RondaPreferencesActivity.class));

        } else if (id == MenuIds.btnInfo) {
            startActivity(new Intent(getApplicationContext(), RondaInfosActivity.class));

        } else if (id == MenuIds.btnLeaderboard) {
            bdAuthentication.showLeaderboard();

        } else if (id == MenuIds.btnSignOut) {
            if (bdAuthentication != null)
                bdAuthentication.signOut();

        } else if (id == MenuIds.btnSignIn) {
            if (bdAuthentication != null)
                bdAuthentication.startSignIn();
        }
    }

    /**
     * Null intents are ignored. Each launched screen gets an empty topPlayerNameOn extra, and
     * setFlags replaces any flags the intent already had with NEW_TASK alone.
     */
    private void launchActivity(Intent intent) {
        if (intent == null) return;
        intent.putExtra("topPlayerNameOn", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Marks an ad as on screen so that onResume shows the loading overlay again.
     */
    @Override
    public void onAdStart() {
        Log.error("RondaOptions-ad-onAdStart", "onResume");
        adVisible = true;
    }

    /**
     * Closing, failing and expiring all clear adVisible and hide the overlay, which lets onClick
     * accept taps again.
     */
    @Override
    public void onAdClosed() {
        adVisible = false;
        if(adLayout != null)
            adLayout.setVisibility(View.GONE);
    }

    /**
     * Same handling as onAdClosed.
     */
    @Override
    public void onAdFailedToLoad() {
        adVisible = false;
        if(adLayout != null)
            adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdExpired() {
        adVisible = false;
        if(adLayout != null)
            adLayout.setVisibility(View.GONE);
    }

    /**
     * The reward map is not read; any earned reward opens online play when connected.
     */
    @Override
    public void onRewardEarned(Map<String, String> reward) {
        openOnlineGameIfConnected();
    }



    /**
     * Opens the online screen only when GameConstants.internetConnected is true.
     */
    public void openOnlineGameIfConnected() {
        if (!GameConstants.internetConnected) {
            Log.error("onRewarded", "Not connected!");
        } else {
            launchActivity(new Intent(getApplicationContext(), RondaMainOnlineActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Taps are dropped while AppConfig.rewardEnabled is false or the loading overlay is visible.
     * Otherwise open ads are dismissed and the opponent name is cleared. The menu-ad check then
     * either defers navigation or opens the target at once.
     */
    @Override
    public void onClick(View view) {
        if(!AppConfig.rewardEnabled)
            return;
        if(adLayout.getVisibility() == View.VISIBLE)
            return;

        adManager.dismissAds();
        CardGameConfig.getInstance().opponentName = "";

        if(!showMenuAdIfDue(view.getId()))
            openMenuTarget(view.getId());

    }

    /**
     * Order matters here. Settings and managers come first because button setup, loadRemoteConfig
     * and the ad calls use them. loadRemoteConfig runs before showMenuAds because it parses the
     * menu-ad config that showMenuAds checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null to super drops any saved state, so the menu is always rebuilt from scratch.
        super.onCreate(null);

        // Window features must be requested before setContentView, which is why this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.optionsLayout);

        settings = ErrorReporter.getSettings();

        downloadManager = ErrorReporter.getDownloadManager();

        authManager = ErrorReporter.getAuthManager();

        adManager = ErrorReporter.getAdManager();
        // The ad manager is initialised with this activity and adListener before any ad call
        // below.
        adManager.init(this, adListener);

        Log.error("RondaOptions", "onCreate Start");

        bdAuthentication= PlayGamesAuth.createInstance(this, signInCallback);

        Log.error("onlinegame", "bdAuthentication="+bdAuthentication);

        AdsConfigManager.getInstance().requestNotificationPermission(this);

        // guestMode is reset to "0" every time the menu is created; onResume only logs it.
        AppConfig.guestMode = "0";

        adLayout = findViewById(MenuIds.adLoadingLayout);

        menuItemBinder = new ResourceLoader(this);

        menuItemBinder.applyBackground(MenuIds.menuBackground, false, false);

        // enabled gates the Makla button. newIcon is only read when Makla is enabled, so a
        // disabled Makla never asks for the new icon.
        boolean enabled = false;
        boolean newIcon = false;

        if (settings != null) {
            enabled = settings.getBoolean("RONDA_MAKLA_ENABLE");
            newIcon = enabled ? settings.getBoolean("RONDA_MAKLA_NEW_ICON") : newIcon;
        }

        for (int id : menuButtonIds) {
            menuItemBinder.applyBackground(id, true, id == MenuIds.btnPlayMakla && newIcon);
            findViewById(id).setVisibility(View.GONE);
            // Online, leaderboard and sign-out stay hidden here; loadRemoteConfig and the sign-in
            // callback decide them later.
            if (id == MenuIds.btnPlayOnline || id == MenuIds.btnLeaderboard || id == MenuIds.btnSignOut) continue;

            if (id == MenuIds.btnPlayMakla && !enabled) continue;
            findViewById(id).setVisibility(View.VISIBLE);
            findViewById(id).setOnClickListener(this);
        }

        Log.error("R_DAGGER", "NortarenInstance.nearby()=" + ErrorReporter.getNearby().isActive());
        // Nearby and the Bluetooth/Wi-Fi pair exclude each other. An active nearby service leaves
        // only Nearby; otherwise only Bluetooth and Wi-Fi remain.
        if (ErrorReporter.getNearby().isActive()) {
            findViewById(MenuIds.btnPlayBluetooth).setVisibility(View.GONE);
            findViewById(MenuIds.btnPlayBluetooth).setOnClickListener(null);
            findViewById(MenuIds.btnPlayWifi).setVisibility(View.GONE);
            findViewById(MenuIds.btnPlayWifi).setOnClickListener(null);
        } else {
            findViewById(MenuIds.btnPlayNearby).setVisibility(View.GONE);
            findViewById(MenuIds.btnPlayNearby).setOnClickListener(null);
        }
        Log.error("R_DAGGER", "NortarenInstance.nearby()=" + ErrorReporter.getNearby());
        CrashHandler.getInstance().install(this);

        // Runs after the button loop, so the GONE set there does not overwrite its OnlineEnabledV2
        // choice.
        loadRemoteConfig();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createAlertNotificationChannel();
        }

        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(this), "Options");

        // The age limit that ConsentFlow reports goes to applyAgeRestrictions, which also loads
        // the menu banner.
        new ConsentFlow(this, new AgeConsentListener() {
            @Override
            public void onAgeConsent(int limit, boolean demo) {
                applyAgeRestrictions(limit);
            }
        }, false).start();

        ErrorReporter.getEventSink().register(this);

        // A rewarded ad is preloaded only when online play uses one; openMenuTarget shows it
        // later.
        if (settings != null) {
            rewardedEnabled = settings.getBoolean("OnlineRewardedAdEnabled");
            if (rewardedEnabled) {
                adManager.loadRewardedAd();
            }
        }
        showMenuAds();

        // Reward cards are checked only when FirebaseAuth and REWARD_BACK_CARD are both on and a
        // user is already signed in.
        if (settings.getBoolean("FirebaseAuth") && settings.getBoolean("REWARD_BACK_CARD")) {
            if (authManager.getCurrentUser() != null) {
                Log.info(logTag, "AAAA signInWithCredential:getDisplayName" + authManager.getCurrentUser().getDisplayName());

                GameConfigSync gameConfigSync = new GameConfigSync();

                gameConfigSync.fetchUserRewardCards(this);

                checkRewardedVideo();
            }
        }
        askNotificationPermission();

        createAppNotificationChannel();
    }

    @Override
    protected void onDestroy() {
        Log.error("RondaOptions-onDestroy", "onDestroy Begin");
        // The lifecycle is passed to adManager before the framework tears the activity down.
        if (adManager != null) {
            adManager.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adManager != null)
            adManager.onPause();
        super.onPause();
    }

    /**
     * The stored AgeConsent defaults to 0, so with no stored value the restricted path runs. A
     * session other than "1" with gpgAuth on is treated as signed out without contacting Play
     * Games; otherwise a silent sign-in runs.
     */
    @Override
    public void onResume() {
        Log.error("RondaOptions-ad-onResume", "onResume");
        super.onResume();
        // Shows the overlay again if adVisible is still true, that is, if no close, fail or expire
        // event has arrived since onAdStart.
        if(adLayout != null && adVisible)
            adLayout.setVisibility(View.VISIBLE);

        if (adManager != null)
            adManager.onResume();

        Log.error("onlinegame", "onResume BDGameConfig.TestVariable=" + AppConfig.guestMode);

        Log.error("onlinegame", "onResume accountSession=" + AppConfig.accountSession);
        int age = AppConfig.getSharedInt(this, "AgeConsent", 0);
        Log.error("onlinegame", "onResume age=" + age);
        if (age >= 18) {
            if (settings != null) {
                AppConfig.gpgAuth = settings.getBoolean("GPGAuth");
                AppConfig.firebaseAuth = settings.getBoolean("FirebaseAuth");
            }
        } else {
            AppConfig.gpgAuth = false;
            AppConfig.firebaseAuth = false;
            findViewById(MenuIds.btnLeaderboard).setVisibility(View.GONE);
            findViewById(MenuIds.btnLeaderboard).setOnClickListener(null);

            findViewById(MenuIds.btnSignIn).setVisibility(View.GONE);
            findViewById(MenuIds.btnSignIn).setOnClickListener(null);

            findViewById(MenuIds.btnSignOut).setVisibility(View.GONE);
            findViewById(MenuIds.btnSignOut).setOnClickListener(null);
        }

        Log.error("onlinegame", "BDGameConfig.accountSession=" + AppConfig.accountSession);
        Log.error("onlinegame", "BDGameConfig.gpgAuth=" + AppConfig.gpgAuth);

        if ( !"1".equals(AppConfig.accountSession) && AppConfig.gpgAuth ) {
            signInCallback.onSignInResult(false);
        } else {
            bdAuthentication.signInSilently(true);
        }

        // One second after each resume the loading overlay is hidden, even if adVisible just
        // showed it, so taps are blocked for about a second at most from here.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adLayout != null)
                    adLayout.setVisibility(View.GONE);
            }
        }, 1000);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.error("RondaOptions-onStop", "onStop");
        super.onStop();
    }

    /**
     * Collects the three images for the chosen reward card in rewardFiles, keyed by file name; the
     * versoone_ image also becomes the icon data. Once exactly three entries exist and the ad id
     * is set, the rewarded ad is loaded.
     */
    private final DataCallback fileDownloadCallback = new DataCallback() {
        @Override
        public void onResult(String name, byte[] data) {
            // A repeated name overwrites its own key, so a duplicate delivery does not count twice
            // toward three.
            AppConfig.getInstance().getRewardFiles().put(name, data);
            Log.error("R_STORAGE", " Show cartaD = "+name);
            if(name.contains("versoone_")){
                AppConfig.getInstance().setIconData(data);
            }
            Log.error("R_STORAGE", " Show mRewardedVideoId = "+ AppConfig.getInstance().getRewardedAdId());
            Log.error("R_STORAGE", " Show fileTypeToRewardBytes = "+AppConfig.getInstance().getRewardFiles().size());
            // The rewarded ad waits for all three images and a non-empty ad id; with the id unset,
            // the files are kept but no ad loads.
            if (!TextUtils.isEmpty(AppConfig.getInstance().getRewardedAdId()) && AppConfig.getInstance().getRewardFiles().size() == 3) {
                Log.error("R_STORAGE", " Show Rewarded Ad = true");
                adManager.loadRewardedAd();
                Log.error("R_STORAGE", "mRewardedVideoId=" + AppConfig.getInstance().getRewardedAdId());
            }
        }
    };

    private final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the button that showMenuAdIfDue held back, whether or not a reward was earned; the
     * other arguments are not read.
     */
    @Override
    public void onInterstitialClosed(boolean rewardEarned, Map<String, String> details, boolean isLastAd) {
        openMenuTarget(currentViewId);

    }
    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onNotificationPermissionResult(granted));
    /**
     * cartas is a comma-separated list of card ids, split without trimming spaces. Ids in the
     * RewardCards set are skipped. The first remaining id with none of its three images stored
     * locally is chosen; if none qualifies, the reward card id stays null and nothing is fetched.
     */
    public void downloadRewardCards(String cartasRemote, String finalRequestTokenKey) {
        if(TextUtils.isEmpty(cartasRemote)|| TextUtils.isEmpty(finalRequestTokenKey))
            return;
        try {
            String[] cartasR = cartasRemote.split(",");
            SharedPreferences preferences = PreferencesHelper.getPreferences(this);
            // A missing RewardCards set is read as empty, so then no id is skipped.
            Set<String> rewardCards = preferences.getStringSet("RewardCards", new HashSet<>());
            Log.error(logTag, "cartasRemote-2="+cartasR);
            for (String cData : cartasR) {
                // The id is cleared on every pass, so after the loop it holds an id only if the
                // break below ran.
                AppConfig.getInstance().setRewardCardId(null);
                if(rewardCards.contains(cData)){
                    continue;
                }else {

                    String versoone_ = "versoone_".concat(cData).concat(".png");
                    String versolast_ = "versolast_".concat(cData).concat(".png");
                    String versomore_ = "versomore_".concat(cData).concat(".png");

                    boolean exists1 = false;
                    boolean exists2 = false;
                    boolean exists3 = false;
                        if(getFileStreamPath(versoone_).exists())
                            exists1 = true;

                        if(getFileStreamPath(versolast_).exists())
                            exists2 = true;


                        if( getFileStreamPath(versomore_).exists())
                            exists3 = true;


                    // A card with even one image already on disk is passed over. Example: cartas
                    // "a,b" with versoone_a.png stored picks b.
                    if(!exists1 && !exists2 && !exists3){
                        AppConfig.getInstance().setRewardCardId(cData);
                        break;
                    }
                }
            }
            Log.error(logTag, "cartaToReward="+ AppConfig.getInstance().getRewardCardId());
            // Nothing is fetched without a rewarded ad id; checkRewardedVideo sets it from adId
            // before calling here.
            if (!TextUtils.isEmpty(AppConfig.getInstance().getRewardCardId()) && !TextUtils.isEmpty(AppConfig.getInstance().getRewardedAdId())) {
                String versoone_ = "versoone_".concat(AppConfig.getInstance().getRewardCardId()).concat(".png");
                String versolast_ = "versolast_".concat(AppConfig.getInstance().getRewardCardId()).concat(".png");
                String versomore_ = "versomore_".concat(AppConfig.getInstance().getRewardCardId()).concat(".png");

                // rewardFiles is emptied first so that the count of three in fileDownloadCallback
                // covers only this card.
                AppConfig.getInstance().setRewardFiles(new HashMap<>());
                // The directory is the base path, the card id and a slash; for example base
                // "decks/" and id "b" give "decks/b/".
                String finalDownloadDir = finalRequestTokenKey +AppConfig.getInstance().getRewardCardId() + "/";

                // The three fetches start back to back. Each result goes to fileDownloadCallback,
                // which counts them toward the rewarded-ad load.
                downloadManager.fetch(finalDownloadDir, versoone_, fileDownloadCallback);
                downloadManager.fetch(finalDownloadDir, versolast_, fileDownloadCallback);
                downloadManager.fetch(finalDownloadDir, versomore_, fileDownloadCallback);

            }else{
                Log.error(logTag, " Show Rewarded Ad = false");
            }

        } catch (Exception e){
        }

    }

}
