/*
 * Shows ads for one activity through one of two networks, picked on every call from the static
 * BDGameConfig.adsNetwork: "drateno" routes to the Yodo1Mas SDK, and any other value routes to
 * Google Mobile Ads (AdMob). init must run first, because it stores the activity in a weak
 * reference, the three caller listeners that the ad callbacks report to, an optional Firebase
 * Analytics instance and the interstitial retry cap. AdMob interstitial and rewarded ads are
 * loaded into mInterstitialAd and mRewardedAd, and the show methods use them; their full-screen
 * callbacks clear those fields and start the next load after the ad is dismissed. Banners are
 * either added into a caller-supplied LinearLayout or, on Drateno, shown by the SDK once a poll
 * driven by timerAdHandler finds one loaded. The adshow flag records that a rewarded show was
 * started until resetAdshow clears it.
 */
package ma.solverel.ads.admob;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.banner.Yodo1MasBannerAdListener;
import com.drateno.mas.banner.Yodo1MasBannerAdSize;
import com.drateno.mas.banner.Yodo1MasBannerAdView;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.event.Yodo1MasAdEvent;

import java.lang.ref.WeakReference;

import ma.solverel.modules.ads.NortarenAdPosition;
import ma.solverel.modules.ads.NortarenAdSize;
import ma.solverel.modules.config.BDGameConfig;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.config.RondaGameConfig;
import ma.solverel.modules.inface.IonBannerShow;
import ma.solverel.modules.inface.IonInterstitialListener;
import ma.solverel.modules.inface.IonRewardedShow;

public class AdUtils {
    private IonRewardedShow ionRewardedShow;
    private IonBannerShow ionBannerShow;
    private IonInterstitialListener ionInterstitialListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to true by both rewarded show paths as soon as a show is started, and cleared only by
     * resetAdshow, so callers read it through isAdshow and reset it themselves.
     */
    private boolean adshow;

    //interstitial
    private InterstitialAd mInterstitialAd;
    /**
     * Counts consecutive AdMob interstitial load failures. It is reset to 0 only by a successful
     * load and is not reset when a new load starts, so a failure streak carries over between calls
     * to loadAdmobInterstitial.
     */
    private int _numInterstitialLoadAttempts;
    /**
     * Retry cap read from the Remote Config key AD_INTERSTITIAL_FAIL_RELOAD in init. With a value
     * of 0 or 1, a failed interstitial load is never retried.
     */
    private long maxFailedLoadAttempts = 0;
    // drateno
    //Handler timer
    Handler timerAdHandler;
    Runnable timerAdRunnable;

    /**
     * Weak, so the activity can still be collected while this object exists. The methods call
     * get() directly, so they expect the activity to still exist when they run.
     */
    private WeakReference<Activity> activityReference;
    private final boolean TestAds = false;
    private RewardedAd mRewardedAd;
    /**
     * Replaced on every successful interstitial load, so it always carries the ad unit of the most
     * recent load.
     */
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Shared by every loaded AdMob rewarded ad. Clearing mRewardedAd as soon as the ad shows makes
     * isRewardedAdLoaded false at once, so the same ad cannot be shown twice. A failure to show
     * leaves the field set.
     */
    private final FullScreenContentCallback rewardedAdCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            NortarenConfig.log("NortarenAd", "RewardedAd-onAdShowedFullScreenContent.");
            mRewardedAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            NortarenConfig.log("NortarenAd", "RewardedAd-onAdFailedToShowFullScreenContent.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            NortarenConfig.log("NortarenAd", "RewardedAd-onAdDismissedFullScreenContent.");
            // Clearing on dismissal as well as on show, then loading, means the next rewarded ad
            // is fetched only after the current one has closed.
            mRewardedAd = null;
            loadAdmobRewardedAd();
        }
    };

    // The reward is also granted when the Drateno ad fails
    private final Yodo1Mas.RewardListener videoCallback = new Yodo1Mas.RewardListener() {
        @Override
        public void onAdOpened(Yodo1MasAdEvent event) {
            NortarenConfig.log("drateno", "onAdOpened");
        }

        @Override
        public void onAdvertRewardEarned(Yodo1MasAdEvent event) {
            ionRewardedShow.onReward();
        }

        @Override
        public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
            NortarenConfig.log("drateno", "onAdError");
            ionRewardedShow.onReward();
        }

        @Override
        public void onAdClosed(Yodo1MasAdEvent event) {
            NortarenConfig.log("drateno", "onAdClosed");
        }
    };

    /**
     * Must be called before any other method, since they all use activityReference. Analytics is
     * created only when RondaGameConfig enables ad error logging; otherwise mFirebaseAnalytics
     * stays null and the failure handlers skip their log events.
     */
    public void init(Activity activity, IonBannerShow ionBannerShow, IonRewardedShow ionRewardedShow, IonInterstitialListener ionInterstitialListener) {
        activityReference = new WeakReference<>(activity);
        this.ionBannerShow = ionBannerShow;
        this.ionRewardedShow = ionRewardedShow;
        this.ionInterstitialListener = ionInterstitialListener;
        if (RondaGameConfig.getInstance().isLogAdErrorEvent()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        maxFailedLoadAttempts = FirebaseRemoteConfig.getInstance().getLong("AD_INTERSTITIAL_FAIL_RELOAD");
    }

    /**
     * When BDGameConfig.CONSENT_NPA equals the name of ConsentStatus.NON_PERSONALIZED, the request
     * carries an extras bundle with npa=1 for the AdMob adapter. Any other value, including null
     * or empty, gives a plain request. The TextUtils.isEmpty check keeps equals from being called
     * on null.
     */
    private synchronized AdRequest getAdRequest() {
        AdRequest adRequest = null;
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        if (!TextUtils.isEmpty(BDGameConfig.CONSENT_NPA) && BDGameConfig.CONSENT_NPA.equals(ConsentStatus.NON_PERSONALIZED.name())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = adBuilder.build();
        }
        return adRequest;
    }

    /**
     * Only the Drateno network is initialised here. The AdMob path makes its requests without a
     * setup call in this class.
     */
    public void initBanner() {
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            initDrateno();
        }
    }

    private void initDrateno() {
        // The Remote Config key takes priority, and the bundled string resource is used only when
        // that key is empty.
        String Yodo1AppKey = FirebaseRemoteConfig.getInstance().getString("Yodo1AppKey");
        if (TextUtils.isEmpty(Yodo1AppKey)) {
            Yodo1AppKey = activityReference.get().getString(R.string.drateno_app_key);
        }
        NortarenConfig.log("drateno_nortaren", "yodo1Ad");
        // Init
        Yodo1Mas.getInstance().init(activityReference.get(), Yodo1AppKey, new Yodo1Mas.InitListener() {
            @Override
            public void onMasInitSuccessful() {

            }

            @Override
            public void onMasInitFailed(Yodo1MasError error) {

            }

        });
        // Uses the same non-personalized test as getAdRequest, so both networks apply one consent
        // choice.
        boolean npa = !TextUtils.isEmpty(BDGameConfig.CONSENT_NPA) && BDGameConfig.CONSENT_NPA.equals(ConsentStatus.NON_PERSONALIZED.name());
        Yodo1Mas.getInstance().setGDPR(npa);

        // A stored age of 0 means none was recorded, and the age check then sets neither flag.
        // With age 12 and age of consent 13, both COPPA and GDPR are set.
        long ageOfConsent=BDGameConfig.getInstance().getAgeOfConsent();
        int age=BDGameConfig.getPrefInt(activityReference.get(),"AgeConsent",0);
        Yodo1Mas.getInstance().setCOPPA(age!=0 && age<ageOfConsent);
        // This call comes after the earlier setGDPR, so it keeps the non-personalized choice and
        // adds the age check.
        Yodo1Mas.getInstance().setGDPR(npa || (age!=0 && age<ageOfConsent));
    }

    /**
     * The Drateno branch delegates to loadYodo1Interstitial; readiness on that network is read
     * from the SDK in isYodo1InterstitialAdLoaded rather than from a field here.
     */
    public void loadInterstitial(String adUnit) {
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            loadYodo1Interstitial();

        } else {
            loadAdmobInterstitial(adUnit);
        }
    }

    public void loadAdmobInterstitial(String adUnit) {
        // Uses the caller's ad unit when it is non-empty and falls back to the Remote Config key
        // INTERSTITIAL_ID otherwise. The original adUnit argument, which may be empty, is what
        // gets passed on to retries and to the dismissal callback.
        String adUnitId = "";
        if (!TextUtils.isEmpty(adUnit)) adUnitId = adUnit;
        else {
            adUnitId = FirebaseRemoteConfig.getInstance().getString("INTERSTITIAL_ID");
        }

        NortarenConfig.log("NortarenAd", "Interstitial-loadAdmobInterstitial.maxFailedLoadAttempts=" + maxFailedLoadAttempts);
        InterstitialAd.load(activityReference.get(), adUnitId, getAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // is loaded.
                mInterstitialAd = interstitialAd;
                // A success ends the failure streak, so the next failure can retry again up to the
                // cap.
                _numInterstitialLoadAttempts = 0;
                // Built on each load, so a reload after a dismissal uses this load's adUnit.
                fullScreenContentCallback=new NortarenFullScreenContentCallback(adUnit);
                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                NortarenConfig.log("NortarenAd", "Interstitial-onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                NortarenConfig.log("NortarenAd", "onAdFailedToLoad:" + loadAdError);
                _numInterstitialLoadAttempts = _numInterstitialLoadAttempts + 1;
                if (mFirebaseAnalytics != null && RondaGameConfig.getInstance().isLogAdErrorEvent()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("error_msg", loadAdError.getMessage());
                    bundle.putString("error_code", ""+loadAdError.getCode());
                    mFirebaseAnalytics.logEvent("ad_inter_load_failed", bundle);
                }
                mInterstitialAd = null;
                // The retry is immediate, with no delay. Example: with a cap of 3, failures 1 and
                // 2 trigger another load, and the third stops because 3 < 3 is false, so at most
                // three loads happen in a row. Any later failure before a success also does not
                // retry.
                if (maxFailedLoadAttempts > 1 && _numInterstitialLoadAttempts < maxFailedLoadAttempts) {
                    NortarenConfig.log("NortarenAd", "onAdFailedToLoad: load again");
                    loadAdmobInterstitial(adUnit);
                }
            }
        });
    }

    public void showBanner(LinearLayout layout, String bannerId, String size, NortarenAdPosition position) {
        NortarenConfig.log("NortarenAd", "showBanner");
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            showYodo1V2(layout, size, position);
        } else {
            showAdmob(layout, bannerId, size, position);
        }
    }

    /**
     * Adds a 5-pixel black separator and an AdView to the layout. The size string picks
     * SMART_BANNER, the adaptive size or LARGE_BANNER, and any other value, null included, gives
     * BANNER. TOP places the ad above the separator; every other position places the separator
     * above the ad.
     */
    public void showAdmob(LinearLayout layout, String bannerId, String size, NortarenAdPosition position) {
        NortarenConfig.log("NortarenSplashAd","showAdmob:"+size);
        View separatorView = new View(activityReference.get());
        separatorView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                5
        ));
        separatorView.setBackgroundColor(Color.parseColor("#000000"));
        NortarenConfig.log("NortarenSplashAd","showAdmob 2");
        AdView adView = new AdView(activityReference.get());
        if (TextUtils.isEmpty(bannerId)) {
            // An empty banner id falls back to the Remote Config key BANNER_MENU_ID.
            bannerId = FirebaseRemoteConfig.getInstance().getString("BANNER_MENU_ID");
        }
        NortarenConfig.log("NortarenSplashAd","showAdmob bannerId="+bannerId);
        adView.setAdUnitId(bannerId);
        if (NortarenAdSize.SMART_BANNER.name().equals(size)) {
            adView.setAdSize(AdSize.SMART_BANNER);
        } else if (NortarenAdSize.ADAPTIVE_BANNER.name().equals(size)) {
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
        } else if (NortarenAdSize.LARGE_BANNER.name().equals(size)) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else adView.setAdSize(AdSize.BANNER);
        NortarenConfig.log("NortarenSplashAd","showAdmob 3");

        adView.refreshDrawableState();
        adView.loadAd(getAdRequest());
        // This listener only logs load failures. On the AdMob path, ionBannerShow is never called.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                NortarenConfig.log("NortarenSplashAd","showBanner-loadAdError="+loadAdError);
            }
        });
        layout.setBackgroundColor(Color.parseColor("#000000"));
        if (NortarenAdPosition.TOP == position) {
            layout.addView(adView);
            layout.addView(separatorView);
        } else {
            layout.addView(separatorView);
            layout.addView(adView);
        }
    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive size, which then
     * chooses a height for the current orientation. Example: 1080 px at density 2.625 gives
     * 411.43, truncated to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = activityReference.get().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityReference.get(), adWidth);
    }



    /**
     * Builds the same separator and layout order as showAdmob, but with a Yodo1Mas banner view.
     * LARGE_BANNER has no mapping here and falls to Banner. The views are added to the layout
     * before loadAd is called, and only the opened callback reaches ionBannerShow.
     */
    public void showYodo1V2(LinearLayout layout, String bannerSize, NortarenAdPosition position) {
        NortarenConfig.log("NortarenAd", "showYodo1V2");
        View separatorView = new View(activityReference.get());
        separatorView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
               5
        ));
        separatorView.setBackgroundColor(Color.parseColor("#000000"));
        Yodo1MasBannerAdView bannerAdView = new Yodo1MasBannerAdView(activityReference.get());
        if (NortarenAdSize.SMART_BANNER.name().equals(bannerSize)) {
            bannerAdView.setAdSize(Yodo1MasBannerAdSize.SmartBanner);
        } else if (NortarenAdSize.ADAPTIVE_BANNER.name().equals(bannerSize)) {
            bannerAdView.setAdSize(Yodo1MasBannerAdSize.AdaptiveBanner);
        } else bannerAdView.setAdSize(Yodo1MasBannerAdSize.Banner);
        layout.setBackgroundColor(Color.parseColor("#000000"));
        if (NortarenAdPosition.TOP == position) {
            layout.addView(bannerAdView);
            layout.addView(separatorView);
        } else {
            layout.addView(separatorView);
            layout.addView(bannerAdView);
        }
        bannerAdView.setAdListener(new Yodo1MasBannerAdListener() {
            @Override
            public void onBannerAdLoaded(Yodo1MasBannerAdView ad) {
                NortarenConfig.log("drateno_nortaren", "onBannerAdLoaded ");
            }

            @Override
            public void onBannerAdFailedToLoad(Yodo1MasBannerAdView ad, Yodo1MasError error) {
                NortarenConfig.log("drateno_nortaren", "onBannerAdFailedToLoad:" + error);
            }

            @Override
            public void onBannerAdOpened(Yodo1MasBannerAdView ad) {
                // Exceptions from the banner listener are caught here so they do not propagate
                // into the Drateno callback.
                try {
                    ionBannerShow.onBannerShow();
                } catch (Throwable tr) {
                    NortarenConfig.log("drateno_nortaren", "onBannerShow Throwable ignore");
                }
                NortarenConfig.log("drateno_nortaren", "onBannerShow ");
            }

            @Override
            public void onBannerAdFailedToOpen(Yodo1MasBannerAdView ad, Yodo1MasError error) {
                NortarenConfig.log("drateno_nortaren", "onBannerAdFailedToOpen:" + error);
            }

            @Override
            public void onBannerAdClosed(Yodo1MasBannerAdView ad) {

            }
        });
        bannerAdView.loadAd();
    }

    /**
     * Replaces any earlier SDK banner listener, then shows at once if a banner is already loaded.
     * Otherwise, a positive getYodo1Timer starts a repeating poll through timerYodo1Banner. A
     * value of 0 or less makes one check after 3000 ms and gives up if the banner is still not
     * loaded.
     */
    public void showDrateno(NortarenAdPosition nortarenAdPosition) {
        Yodo1Mas.getInstance().setBannerListener(new Yodo1Mas.BannerListener() {
            @Override
            public void onAdOpened(Yodo1MasAdEvent event) {
                try {
                    // Uses the same guard as onBannerAdOpened in showYodo1V2, so a failing caller
                    // listener is logged and not thrown into the SDK callback.
                    ionBannerShow.onBannerShow();
                } catch (Throwable tr) {
                    NortarenConfig.log("drateno_nortaren", "onBannerShow Throwable ignore");
                }
                NortarenConfig.log("drateno_nortaren", "onBannerShow ");
            }

            @Override
            public void onAdClosed(Yodo1MasAdEvent event) {

            }

            @Override
            public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {

            }
        });


        if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
            showYodo1Banner(nortarenAdPosition);
        } else {
            NortarenConfig.log("drateno_nortaren", "isReady NOT 1 ");
            if (BDGameConfig.getInstance().getYodo1Timer() > 0) {
                timerYodo1Banner(nortarenAdPosition);
            } else {
                if (timerAdHandler != null && timerAdRunnable != null) {
                    timerAdHandler.removeCallbacks(timerAdRunnable);
                }
                // The no-argument Handler binds to the Looper of the calling thread, so this must
                // run on a thread that has one, such as the main thread.
                timerAdHandler = new Handler();
                timerAdRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable is already running at this point; this drops any other
                        // queued posting of the same runnable.
                        timerAdHandler.removeCallbacks(this);
                        if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
                            // The show is posted to the UI thread, so it runs there whatever
                            // looper the handler uses.
                            activityReference.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showYodo1Banner(nortarenAdPosition);
                                }
                            });
                        }
                    }
                };
                timerAdHandler.postDelayed(timerAdRunnable, 3000);
            }
        }

    }

    /**
     * Reschedules itself every getYodo1Timer milliseconds until the SDK reports a loaded banner.
     * Example: with 2000, the checks run at about 2 s, 4 s, 6 s and so on. Each round cancels the
     * old runnable and builds a new Handler and Runnable. The chain stops only when a banner loads
     * or when onStopTimers is called.
     */
    private void timerYodo1Banner(NortarenAdPosition nortarenAdPosition) {
        if (timerAdHandler != null && timerAdRunnable != null) {
            timerAdHandler.removeCallbacks(timerAdRunnable);
        }
        timerAdHandler = new Handler();

        timerAdRunnable = new Runnable() {
            @Override
            public void run() {
                timerAdHandler.removeCallbacks(this);
                if (Yodo1Mas.getInstance().isBannerAdLoaded()) {
                    activityReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showYodo1Banner(nortarenAdPosition);
                        }
                    });
                } else {
                    NortarenConfig.log("drateno_nortaren", "isReady NOT 2 ");
                    timerYodo1Banner(nortarenAdPosition);
                }
            }
        };
        timerAdHandler.postDelayed(timerAdRunnable, BDGameConfig.getInstance().getYodo1Timer());
    }

    public void dissmissAd() {
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            NortarenConfig.log("drateno_nortaren", "dismissBannerAd");
            // This has an effect only on the Drateno network. AdMob banners stay in their layout.
            Yodo1Mas.getInstance().dismissBannerAd(true);
        }
    }

    private void showYodo1Banner(NortarenAdPosition nortarenAdPosition) {
        try {
            // TOP passes 10 and every other position passes 34 as the second argument to
            // showBannerAd. Any exception from the SDK is logged and swallowed, so a failed show
            // does not reach the caller.
            int margin = nortarenAdPosition == NortarenAdPosition.TOP ? 10 : 34;
            Yodo1Mas.getInstance().showBannerAd(activityReference.get(), margin);
        } catch (Throwable tr) {
            NortarenConfig.log("drateno_nortaren", "Yodo1Advert_showBanner EXCEPTION");
        }
    }

    //Rewarded
    public void loadRewardedAd() {
        // Dispatches to loadYodo1RewardedAd on the Drateno network and to loadAdmobRewardedAd on
        // any other network.
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            loadYodo1RewardedAd();

        } else {
            loadAdmobRewardedAd();
        }
    }

    private void loadYodo1RewardedAd() {
    }

    public void showYodo1Rewarded() {
        if (Yodo1Mas.getInstance().isRewardedAdLoaded()) {
            NortarenConfig.log("drateno", "Yodo1Advert.showVideo");
            // The listener is set just before the show, so the reward and error callbacks of this
            // show go to videoCallback, replacing any listener set earlier.
            Yodo1Mas.getInstance().setRewardListener(videoCallback);
            Yodo1Mas.getInstance().showRewardedAd(activityReference.get());
            // Nothing is shown, and adshow is left unchanged, unless Drateno reports a rewarded ad
            // already loaded.
            adshow = true;
        }
    }

    public void showRewardedAd() {
        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            showYodo1Rewarded();

        } else {
            showAdmobRewardedAd();
        }
    }

    /**
     * The ad unit comes only from the Remote Config key OnlineRewardedAdId. An empty value skips
     * the load and leaves mRewardedAd unchanged. On success, the shared rewardedAdCallback is
     * attached, and it starts the next load after dismissal.
     */
    private void loadAdmobRewardedAd() {

        String rewardedAdId = FirebaseRemoteConfig.getInstance().getString("OnlineRewardedAdId");
        if (!TextUtils.isEmpty(rewardedAdId)) {
            RewardedAd.load(activityReference.get(), rewardedAdId, getAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    NortarenConfig.log("RewardedAd", loadAdError.getMessage());
                    mRewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    mRewardedAd.setFullScreenContentCallback(rewardedAdCallback);
                    NortarenConfig.log("RewardedAd", "onAdFailedToLoad");
                }
            });
        }
    }

    /**
     * Shows only an ad that has already been loaded. ionRewardedShow.onReward runs from the
     * earned-reward listener, while adshow is set right after the show call, before any reward is
     * earned. When no ad is loaded, the method only logs: it calls no listener and starts no load.
     */
    private void showAdmobRewardedAd() {
        if (mRewardedAd != null) {
            Activity activityContext = activityReference.get();
            mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // Handle the reward.
                    NortarenConfig.log("RewardedAd", "The user earned the reward.");
                    ionRewardedShow.onReward();


                }
            });
            NortarenConfig.log("drateno_nortaren", "showRewardedAd=true");
            adshow = true;
        } else {
            NortarenConfig.log("drateno_nortaren", "The rewarded ad wasn't loaded yet");
        }
    }

    /**
     * On Drateno, justshow is handed back to ionInterstitialListener.onFinish by the show
     * callbacks.
     */
    public void showInterstitial(boolean justshow) {

        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            showYodo1Interstitial(justshow);
        } else {
            showAdmobInterstitial(justshow);
        }
    }

    /**
     * On AdMob, loaded means a held ad reference. On Drateno, the SDK is asked each time.
     */
    public boolean isInterstitialAdLoaded() {

        if ("drateno".equals(BDGameConfig.adsNetwork)) {
            return isYodo1InterstitialAdLoaded();
        } else {
            return isAdmobInterstitialAdLoaded();
        }
    }

    public void loadYodo1Interstitial() {
    }

    /**
     * When the SDK has an interstitial ready, this installs a listener that calls
     * onFinish(justshow) on both close and error, then shows the ad. An exception during setup or
     * show is logged and swallowed, so the caller gets no callback.
     */
    public void showYodo1Interstitial(boolean justshow) {
        if (isYodo1InterstitialAdLoaded()) {
            try {
                Yodo1Mas.getInstance().setInterstitialListener(new Yodo1Mas.InterstitialListener() {
                    @Override
                    public void onAdOpened(Yodo1MasAdEvent event) {
                        NortarenConfig.log("drateno_nortaren", "* onInterstitialonAdOpened *");
                    }

                    @Override
                    public void onAdError(Yodo1MasAdEvent event, Yodo1MasError error) {
                        NortarenConfig.log("drateno_nortaren", "* onInterstitialonAdError *");
                        ionInterstitialListener.onFinish(justshow);
                    }

                    @Override
                    public void onAdClosed(Yodo1MasAdEvent event) {
                        NortarenConfig.log("drateno_nortaren", "* onInterstitialonAdClosed *");
                        ionInterstitialListener.onFinish(justshow);
                    }
                });
                Yodo1Mas.getInstance().showInterstitialAd(activityReference.get());
            } catch (Exception e) {
                NortarenConfig.log("drateno_nortaren", "Yodo1Advert_showInterstitial EXCEPTION");
            }
        }
    }

    public void showAdmobInterstitial(boolean justshow) {

        if (isAdmobInterstitialAdLoaded()) {
            NortarenConfig.log("NortarenAdOpen", "Interstitial-onAdDismissedFullScreenContent.adUnit=" + mInterstitialAd.getAdUnitId());
            // The NortarenFullScreenContentCallback attached at load clears the reference once the
            // ad is shown. On dismissal, it reloads with the same ad unit and calls
            // runAfterOnAdClosed.
            mInterstitialAd.show(activityReference.get());
        } else {
            // Only the AdMob path reports notLoaded. The Drateno path does nothing when no ad is
            // ready.
            if (ionInterstitialListener != null) ionInterstitialListener.notLoaded();
        }
    }

    public boolean onDebug() {
        return false;
    }

    public boolean isAdshow() {
        return adshow;
    }

    public void resetAdshow() {
        this.adshow = false;
    }

    /**
     * Reflects only the AdMob rewarded ad. Drateno readiness is checked inside showYodo1Rewarded,
     * not through this field.
     */
    public boolean isRewardedAdLoaded() {
        return mRewardedAd != null;
    }

    private boolean isAdmobInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    private boolean isYodo1InterstitialAdLoaded() {
        return Yodo1Mas.getInstance().isInterstitialAdLoaded();
    }

    /**
     * Cancels a pending banner poll without clearing the fields; a later showDrateno cancels again
     * and then schedules a new poll.
     */
    public void onStopTimers() {
        if (timerAdHandler != null && timerAdRunnable != null) {
            timerAdHandler.removeCallbacks(timerAdRunnable);
        }
    }

    //Callback
    private class NortarenFullScreenContentCallback extends FullScreenContentCallback {
        /**
         * The ad unit passed to the load that created this callback. It may be empty, in which
         * case each reload falls back to Remote Config again.
         */
        private String adUnit;

        private NortarenFullScreenContentCallback(String adUnit) {
            this.adUnit = adUnit;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            NortarenConfig.log("NortarenAd", "Interstitial-onAdDismissedFullScreenContent.");
            // Set the ad reference to null so you don't show the ad a second time.
            mInterstitialAd = null;
            // The reference is cleared and the next load is started before the listener is told,
            // so runAfterOnAdClosed runs with a load already in flight.
            loadAdmobInterstitial(adUnit);
            ionInterstitialListener.runAfterOnAdClosed();
            NortarenConfig.log("NortarenAd", "onAdDismissedFullScreenContent-runAfterOnAdClosed-ionInterstitialListener: " + ionInterstitialListener);

        }

        @Override
        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            NortarenConfig.log("NortarenAd", "Interstitial-onAdFailedToShowFullScreenContent." + adError.getMessage());
            // Always passes true here, unlike the Drateno path, which passes the caller's
            // justshow.
            ionInterstitialListener.onFinish(true);
            // The ad that failed to show is dropped and a new one loaded.
            mInterstitialAd = null;
            loadAdmobInterstitial(adUnit);
            if (mFirebaseAnalytics != null && RondaGameConfig.getInstance().isLogAdErrorEvent()) {
                Bundle bundle = new Bundle();
                bundle.putString("error_msg", adError.getMessage());
                bundle.putString("error_code", ""+adError.getCode());
                mFirebaseAnalytics.logEvent("ad_inter_show_failed", bundle);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Set the ad reference to null so you don't show the ad a second time.
            NortarenConfig.log("NortarenAd", "Interstitial-onAdShowedFullScreenContent.");
            // Clearing on show means isInterstitialAdLoaded returns false while the ad is on
            // screen, so a second showInterstitial call reports notLoaded.
            mInterstitialAd = null;

        }
    }
}
