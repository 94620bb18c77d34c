/*
 * Connects an ad SDK's splash, interstitial and rewarded video ads to the AdapterAdvertBase
 * framework, reading every id from Yodo1OnlineConfigAgent under keys built from CHANNEL_CODE.
 * initSdk sets up the SDK with an app id and key, while initInterstitialAd and initVideoAd each
 * build a handler and attach a listener field to it. The reload and show methods store a callback
 * in the base class first; the listeners later forward SDK events to those stored callbacks as
 * numeric event codes. The handlers stay null until their init succeeds, so init must come before
 * reload. The splash path reruns initSdk and builds its handler only inside the success callback.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mintegral.msdk.b;
import com.mintegral.msdk.i.b.a;
import com.mintegral.msdk.i.b.c_2;
import com.mintegral.msdk.out.f_2;
import com.mintegral.msdk.out.i_2;
import com.mintegral.msdk.out.j;
import com.mintegral.msdk.out.k;
import com.mintegral.msdk.out.l;
import com.mintegral.msdk.out.p;
import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.AdvertInfoData;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

public class AdvertAdaptermintegral_gp extends AdapterAdvertBase {

    /**
     * Returned by getAdvertCode and embedded in every config key, so KEY_APP_ID becomes
     * "ad_mintegral_gp_appid"; changing it renames every key looked up online.
     */
    private static final String CHANNEL_CODE = "mintegral_gp";

    private static final String TAG = "[AdvertAdaptermintegral_gp] ";

    // 开屏
    private static final String KEY_UNIT_ID_SPLASH = "ad_" + CHANNEL_CODE + "_splashUnitId";
    private static final String KEY_PLACEMENT_ID_SPLASH = "ad_" + CHANNEL_CODE + "_splashPlacementId";
    // 插屏
    private static final String KEY_PLACEMENT_ID_INTERSTITIAL = "ad_" + CHANNEL_CODE + "_interstitialPlacementId";
    private static final String KEY_UNIT_ID_INTERSTITIAL = "ad_" + CHANNEL_CODE + "_interstitialUnitId";
    // 视频
    private static final String KEY_PLACEMENT_ID_REWARDED_VIDEO = "ad_" + CHANNEL_CODE + "_rewardPlacementId";
    private static final String KEY_UNIT_ID_REWARDED_VIDEO = "ad_" + CHANNEL_CODE + "_rewardUnitId";
    // 统一参数，厂商提供初始化参数
    private static final String KEY_APP_ID = "ad_" + CHANNEL_CODE + "_appid";
    /**
     * initSdk looks up the app id and key pair under each ad type in turn, so the pair may be
     * configured under video, interstitial or splash.
     */
    private static final String KEY_APP_KEY = "ad_" + CHANNEL_CODE + "_appkey";

    /**
     * Each handler is null until its init or splash setup succeeds; the loaded checks read null as
     * not loaded.
     */
    private i_2 rewardVideoHandler;
    private c_2 interstitialVideoHandler;
    private j splashHandler;

    @Override
    public void setPrivacy(Yodo1Privacy privacy, Activity activity) {
        super.setPrivacy(privacy, activity);
    }

    /**
     * Takes the privacy object stored by setPrivacy and passes consent as 1 or 0 through two calls
     * on the object from f_2.a(). It runs before SDK setup and before every reload, so a consent
     * change made through setPrivacy is passed on again at the next load.
     */
    private void updatePrivacyConsent(Activity activity) {
        Yodo1Privacy privacy = getPrivacy();
        if (privacy != null) {
            b player = f_2.a();

            player.c(activity, "authority_all_info", privacy.isHasUserConsent() ? 1 :0) ;
            player.e(activity,privacy.isHasUserConsent() ? 1 : 0);
            // 被欧洲用户允许使用欧洲数据政策 (通用数据保护条例)
            if (privacy.isHasUserConsent()) {
                YLog.d(TAG + "(GDPR) The user has consented");
            } else {
                YLog.d(TAG + "(GDPR) The user has not consented");
            }
            // The do-not-sell flag is passed on only when it is true; when it is false no call is
            // made.
            if (privacy.isDoNotSell()){
                player.a(privacy.isDoNotSell());

                YLog.d(TAG + "(CCPA) The user has opted out of the sale of their personal information");
            } else {
                YLog.d(TAG + "(CCPA) The user has not opted out of the sale of their personal information");
            }
        } else {
            YLog.d(TAG + "Privacy Settings was not obtained");
        }
    }

    // 基本信息 AdvertInfoData
    @Override
    public AdvertInfoData getAdvertInfoData() {
        // A new object is built on each call, and the three ad types listed match the three setup
        // paths in this class.
        AdvertInfoData advertInfoData = new AdvertInfoData();

        advertInfoData.sdkVersion = getSdkVersion();
        advertInfoData.adapterVersion = getAdapterVersion();
        advertInfoData.adTypes = new Yodo1OnlineConfigAgent.AdvertType[]{
                Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd,
                Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd
        };
        advertInfoData.permissions = new String[]{"android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE"};
        return advertInfoData;
    }

    /**
     * Nothing happens at application creation; initSdk instead takes the Application from the
     * activity it is given.
     */
    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void initInterstitialAd(Activity activity, final Yodo1AdInitializeCallback callback) {
        // A null callback ends the call before any config is read, so nothing is initialized and
        // no failure is reported.
        if (callback == null) {
            return;
        }
        // Repeat calls after success return without invoking the callback, so callers must not
        // wait on it a second time.
        if (isInterInitialized()) {
            return;
        }

        Yodo1OnlineConfigAgent.AdvertType advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd;
        String interUnitId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_UNIT_ID_INTERSTITIAL);
        String interPlacementId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_PLACEMENT_ID_INTERSTITIAL);
        // Both ids are required; a missing one is reported with code 5 and a message naming it,
        // and the initialized flag stays false so a later call tries again.
        if (TextUtils.isEmpty(interUnitId)) {
            YLog.d(TAG + "Initialize interstitial ad failure, interUnitId is null");
            callback.onInitializeFailed(
                    5,
                    0,
                    "interUnitId is null",
                    getAdvertCode()
            );
            return;
        }
        if (TextUtils.isEmpty(interPlacementId)) {
            YLog.d(TAG + "Initialize interstitial ad failure, interPlacementId is null");
            callback.onInitializeFailed(5,
                    0, "interPlacementId is null", getAdvertCode());
            return;
        }
        // The placement id goes before the unit id; the listener is attached before the flag is
        // set so the first load's events reach interstitialVideoListener.
        interstitialVideoHandler = new c_2(activity, interPlacementId, interUnitId);
        interstitialVideoHandler.e(interstitialVideoListener);

        setInterInitialized(true);
        YLog.d(TAG + "Initialize interstitial ad successful, interPlacementId: " + interPlacementId + " interUnitId: " + interUnitId);
        callback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void initSdk(final Activity activity, final Yodo1AdInitializeCallback callback) {
        if (callback == null) {
            return;
        }
        // The app id and key are tried under the video type first.
        Yodo1OnlineConfigAgent.AdvertType advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd;
        String appId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_ID);
        String appKey = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_KEY);

        // The next type is tried only when both values are empty. If video has an appId but an
        // empty appKey, this check is false, no fallback happens, and the check below fails the
        // whole setup.
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(appKey)) {
            advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd;
            appId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_ID);
            appKey = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_KEY);
        }
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(appKey)) {
            advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd;
            appId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_ID);
            appKey = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_APP_KEY);
        }
        // Either value missing at this point fails setup with code 5 and an empty message.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            YLog.d(TAG + "Initialize sdk failure, AppID or AppKey is null");
            callback.onInitializeFailed(5,
                    0, "", getAdvertCode());
            return;
        }
        // Consent is applied before the f call that receives b(appId, appKey) together with the
        // Application.
        b player = f_2.a();
        updatePrivacyConsent(activity);

        player.f(player.b(appId, appKey), activity.getApplication());

        // Unlike the ad type init methods, initSdk has no already-initialized guard, so each call
        // repeats the setup; showSplashAdvert relies on this.
        setInitialized(true);
        YLog.d(TAG + "Initialize sdk successful, AppID: " + appId);
        callback.onInitializeSuccess(getAdvertCode());
    }

    @Override
    public void initVideoAd(Activity activity, Yodo1AdInitializeCallback callback) {
        if (callback == null) {
            return;
        }
        // The same guard and the same failure rules as initInterstitialAd apply here, with the
        // rewarded video keys.
        if (isVideoInitialized()) {
            return;
        }

        Yodo1OnlineConfigAgent.AdvertType advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd;
        String videoUnitId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_UNIT_ID_REWARDED_VIDEO);
        String videoPlacementId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_PLACEMENT_ID_REWARDED_VIDEO);
        if (TextUtils.isEmpty(videoUnitId)) {
            YLog.d(TAG + "Initialize rewarded video ad failure, videoUnitId is null");
            callback.onInitializeFailed(5,
                    0, "videoUnitId is null", getAdvertCode());
            return;
        }
        if (TextUtils.isEmpty(videoPlacementId)) {
            YLog.d(TAG + "Initialize rewarded video ad failure, videoPlacementId is null");
            callback.onInitializeFailed(5,
                    0, "videoPlacementId is null", getAdvertCode());
            return;
        }

        // The placement id and unit id are given in the same order as for the interstitial
        // handler.
        rewardVideoHandler = new i_2(activity, videoPlacementId, videoUnitId);

        rewardVideoHandler.e(rewardVideoListener);

        setVideoInitialized(true);
        YLog.d(TAG + "Initialize rewarded video ad successful, videoPlacementId: " + videoPlacementId + " videoUnitId: " + videoUnitId);
        callback.onInitializeSuccess(getAdvertCode());
    }


    /**
     * Returns false before initInterstitialAd succeeds; otherwise returns the handler's b()
     * result. The reload and show methods use this result to decide whether to act.
     */
    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        if (interstitialVideoHandler != null) {
            return interstitialVideoHandler.b();
        }
        return false;
    }

    /**
     * The lifecycle calls reach only the splash handler; the interstitial and video handlers get
     * none, and before the first splash these are no-ops.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (splashHandler != null) {
            splashHandler.b();
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (splashHandler != null) {
            splashHandler.c();
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (splashHandler != null) {
            splashHandler.d();
        }
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        YLog.d(TAG + "Loading interstitial ad...");
        // The callback is stored before loading so the listener's load events can reach it. If an
        // ad is already loaded, no load starts and this callback is not called from here.
        setReloadInterCallback(callback);
        updatePrivacyConsent(activity);
        // initInterstitialAd must have succeeded first, because the handler is dereferenced
        // whenever the loaded check returns false.
        if (!interstitialAdvertIsLoaded(activity)) {
            interstitialVideoHandler.c();
        }
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback) {
        setReloadVideoCallback(callback);
        YLog.d(TAG + "Loading rewarded video ad...");
        updatePrivacyConsent(activity);
        // initVideoAd must have succeeded first, for the same reason as the interstitial reload.
        if (!videoAdvertIsLoaded(activity)) {
            rewardVideoHandler.c();
        }
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        // When no ad is loaded, nothing is shown and the stored callback gets no event from this
        // call.
        setInterstitialCallback(callback);
        YLog.d(TAG + "Showing interstitial ad...");
        if (interstitialAdvertIsLoaded(activity)) {
            interstitialVideoHandler.f();
        }
    }

    @Override
    public void showSplashAdvert(final Activity activity, final Yodo1AdCallback callback) {
        // The splash callback receives every result: setup failure, missing ids, load and show
        // errors, and events.
        YLog.d(TAG, "showSplashAdvert: ");
        // The SDK is set up again on every splash request, and the splash ad is built only after
        // that succeeds; a failed setup is reported to the splash callback as an ad error.
        initSdk(activity, new Yodo1AdInitializeCallback() {
            @Override
            public void onInitializeFailed(int errorCode, int adErrorCode, String adErrorMsg, String advertCode) {
                YLog.d(TAG, "onInitializeFailed() called with: errorCode = [" + errorCode + "], adErrorCode = [" + adErrorCode + "], adErrorMsg = [" + adErrorMsg + "], advertCode = [" + advertCode + "]");
                callback.onAdError(errorCode, adErrorMsg, advertCode);
            }

            @Override
            public void onInitializeSuccess(String version) {
                // These ids are read only after setup succeeds; a missing one is reported through
                // onAdError with code 5 and not through an initialize callback.
                Yodo1OnlineConfigAgent.AdvertType advertType = Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd;
                String splashUnitId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_UNIT_ID_SPLASH);
                String splashPlacementId = Yodo1OnlineConfigAgent.getKeyConfigParam(advertType, CHANNEL_CODE, KEY_PLACEMENT_ID_SPLASH);
                if (TextUtils.isEmpty(splashUnitId)) {
                    YLog.d(TAG + "Initialize Splash ad failure, splashUnitId is null");
                    callback.onAdError(5, "splashUnitId is null", getAdvertCode());
                    return;
                }
                if (TextUtils.isEmpty(splashPlacementId)) {
                    YLog.d(TAG + "Initialize Splash ad failure, splashPlacementId is null");
                    callback.onAdError(5, "splashPlacementId is null", getAdvertCode());
                    return;
                }

                // The countdown is taken from Platform_SplashAdShowTime, with "3" as the default.
                // For example, "5" gives 5, while "abc" or " 5" throws NumberFormatException and
                // the value stays 3.
                int countDownTime = 3;
                String time = Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowTime", "3");
                try {
                    countDownTime = Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    YLog.w("mintegral_gp countDownTime exception, default data will be used");
                }

                YLog.d(TAG, "splashUnitId: " + splashUnitId + " splashPlacementId: " + splashPlacementId + " countDownTime: " + countDownTime);

                // A new handler replaces any earlier one on each splash request, and the lifecycle
                // methods then act on the newest one.
                splashHandler = new j(splashPlacementId, splashUnitId, true, countDownTime);
                splashHandler.e(5L);
                // Load results map to codes: a failure goes to onAdError with code 2 and the SDK
                // message, and a success goes to onEvent with code 3.
                splashHandler.f(new k() {
                    @Override
                    public void onLoadFailed(String s, int arg) {
                        YLog.d(TAG, "onLoadFailed error: " + s);
                        callback.onAdError(2, s, getAdvertCode());
                    }

                    @Override
                    public void onLoadSuccessed(int arg) {
                        YLog.d(TAG, "onLoadSuccessed: ");
                        callback.onEvent(3, getAdvertCode());
                    }
                });
                // Show results map to codes: click 2, shown 6, show failure error 2, dismissal 0;
                // ticks are only logged.
                splashHandler.g(new l() {
                    @Override
                    public void onAdClicked() {
                        YLog.d(TAG, "onAdClicked");
                        callback.onEvent(2, getAdvertCode());
                    }

                    @Override
                    public void onAdTick(long reaming) {
                        YLog.d(TAG, "onAdTick: " + reaming);
                    }

                    @Override
                    public void onDismiss(int code) {
                        YLog.d(TAG, "onDismiss:");
                        callback.onEvent(0, getAdvertCode());
                        // After dismissal the content root is emptied and the activity passed to
                        // showSplashAdvert is finished, but only when the content view is found.
                        ViewGroup contentView = activity.findViewById(android.R.id.content);
                        if (contentView != null) {
                            contentView.removeAllViews();
                            activity.finish();
                        }
                    }

                    @Override
                    public void onShowFailed(String s) {
                        YLog.d(TAG, "onShowFailed" + s);
                        callback.onAdError(2, s, getAdvertCode());
                    }

                    @Override
                    public void onShowSuccessed() {
                        YLog.d(TAG, "onShowSuccessed");
                        callback.onEvent(6, getAdvertCode());
                    }
                });
                YLog.d(TAG, "showSplashAdvert: will load splash ad");
                // The splash is attached to the activity's content root, which the dismiss handler
                // later clears.
                ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                splashHandler.a(viewGroup);
            }
        });
    }

    @Override
    public void showVideoAdvert(Activity activity, Yodo1AdCallback callback) {
        // Same order as the interstitial: store the callback, then call f("1") only when the
        // loaded check passes.
        setVideoCallback(callback);

        YLog.d(TAG + "Showing rewarded video ad...");
        if (videoAdvertIsLoaded(activity)) {
            rewardVideoHandler.f("1");
        }
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        if (rewardVideoHandler != null) {
            return rewardVideoHandler.b();
        }
        return false;
    }

    /**
     * InterstitialVideo 插屏视频监听回调
     */
    private final a interstitialVideoListener = new a() {
        // Reload success is reported from onVideoLoadSuccess instead, so this event is ignored.
        @Override
        public void onLoadSuccess(String placementId, String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            YLog.d(TAG + "InterstitialVideo onVideoLoadSuccess, placementId: " + placementId + ", unitId" + unitId);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            YLog.d(TAG + "InterstitialVideo onInterstitialVideoLoadFail, message: " + errorMsg);
            if (getReloadInterCallback() != null) {
                getReloadInterCallback().onReloadFailed(6,
                        0, errorMsg, getAdvertCode());
            }

        }

        @Override
        public void onAdShow() {
            YLog.d(TAG + "InterstitialVideo onAdShow");
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(
                        4,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onShowFail(String errorMsg) {
            YLog.d(TAG + "InterstitialVideo onShowFail, message: " + errorMsg);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onAdError(
                        4,
                        errorMsg,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            YLog.d(TAG + "InterstitialVideo onVideoAdClicked, placementId: " + placementId + ", unitId" + unitId);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(
                        2,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onVideoComplete(String placementId, String unitId) {
            YLog.d(TAG + "InterstitialVideo onVideoComplete, placementId: " + placementId + ", unitId" + unitId);
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            YLog.d(TAG + "InterstitialVideo onEndcardShow, placementId: " + placementId + ", unitId" + unitId);
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            YLog.d(TAG + "InterstitialVideo onAdClose, isCompleteView: " + isCompleteView);
            if (getInterstitialCallback() != null) {
                getInterstitialCallback().onEvent(
                        0,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onAdCloseWithIVReward(boolean isCompleteView, int unitId) {
            YLog.d(TAG + "InterstitialVideo onAdCloseWithIVReward");
        }
    };


    /**
     * RewardVideo 激励视频监听回调
     */
    private final p rewardVideoListener = new p() {
        @Override
        public void onLoadSuccess(String placementId, String unitId) {

        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            YLog.d(TAG + "RewardVideo onVideoLoadSuccess, placementId: " + placementId + ", unitId" + unitId);
            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadSuccess(getAdvertCode());
            }
        }

        @Override
        public void onVideoLoadFail(String errorMsg) {
            YLog.d(TAG + "RewardVideo onVideoLoadFail, message: " + errorMsg);
            if (getReloadVideoCallback() != null) {
                getReloadVideoCallback().onReloadFailed(
                        6,
                        0,
                        errorMsg,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onAdShow() {
            YLog.d(TAG + "RewardVideo onAdShow");
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(
                        4,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onShowFail(String errorMsg) {
            YLog.d(TAG + "RewardVideo onShowFail, message: " + errorMsg);
            if (getVideoCallback() != null) {
                getVideoCallback().onAdError(
                        4,
                        errorMsg,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            YLog.d(TAG + "RewardVideo onVideoAdClicked, placementId: " + placementId + ", unitId" + unitId);
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(
                        2,
                        getAdvertCode()
                );
            }
        }

        // Completion is sent as event 5 before the close event 0.
        @Override
        public void onVideoComplete(String placementId, String unitId) {
            YLog.d(TAG + "RewardVideo onVideoComplete, placementId: " + placementId + ", unitId" + unitId);
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(
                        5,
                        getAdvertCode()
                );
            }
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            YLog.d(TAG + "RewardVideo onEndcardShow, placementId: " + placementId + ", unitId" + unitId);
        }

        // The reward name and amount are only logged and never passed to the callback, which
        // receives just code 0.
        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            YLog.d(TAG + "RewardVideo onAdClose, isCompleteView:" + isCompleteView + ", rewardName: " + rewardName + ", rewardAmount: " + rewardAmount);
            if (getVideoCallback() != null) {
                getVideoCallback().onEvent(
                        0,
                        getAdvertCode()
                );
            }
        }

    };

    /**
     * This value identifies the adapter in every callback and in initialize results.
     */
    @Override
    public String getAdvertCode() {
        return CHANNEL_CODE;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    /**
     * getAdvertInfoData reports this value, and getSDKVesion returns the same string.
     */
    @Override
    public String getSdkVersion() {
        return "15.3.11";
    }

    @Override
    public String getAdapterVersion() {
        return "15.3.11.2";
    }

    @Override
    public String getSDKVesion() {
        return "15.3.11";
    }
}
