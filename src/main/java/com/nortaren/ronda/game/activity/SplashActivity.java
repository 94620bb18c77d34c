/*
 * Runs the startup sequence behind a splash screen and opens RondaOptionsActivity when it ends.
 * onCreate loads an optional banner, stores generated player ids, builds the view and starts
 * config fetching and resource loading. Each finished step records a string tag in changedValues,
 * and an observer calls initAds once the five required tags are all present. A fetched config
 * leads to GDPR consent, which then starts age consent. A main-thread handler turns message 1002
 * into an open-ad skip and any other message into navigation, while paused and startPending hold
 * navigation back while the activity is stopped.
 */
package com.nortaren.ronda.game.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.ads.listeners.AdListener;
import app.ads.manager.AdsApi;
import banner.BannerPosition;
import callbacks.AdScreen;
import callbacks.ConsentListener;
import com.nortaren.genie.games.util.IAfterLoad;
import config.AppConfig;
import config.CardGameConfig;
import config.Log;
import consent.AgeConsentListener;
import consent.ConsentFlow;
import ma.solverel.store.activity.SplashActivityImpl;
import ma.solverel.store.consent.GDPRUtils;
import prefs.PreferencesHelper;
import app.settings.SettingsStore;
import resmap.ResourceLoader;
import reporting.ErrorReporter;
import uiresources.DrawableIds;
import uiresources.LayoutIds;
import uiresources.ThemeIds;
import uiresources.ViewIds;

/**
 * Splash screen shown while configuration, consent and resources load,
 * before the options screen is opened.
 */

public class SplashActivity
        extends SplashActivityImpl implements AdScreen
{
    protected static final String TAG = "SplashActivity";
    /**
     * Read in onCreate; supplies the splash banner flag and ids, and is null-checked before each
     * use.
     */
    private SettingsStore remoteConfig;
    private AdsApi bannerAd;
    /**
     * Set by markOpenAdShown; a 1002 timeout skips the open ad only while this is still false.
     */
    private boolean openAdShown = false;
    protected Handler handler;  //handler to wait for app startup.
    protected ProgressBar progressBar; // progress bar.
    protected TextView progressText; // progress percentage text.
    /**
     * Set by onStop and by the first navigation, cleared by onRestart.
     */
    protected boolean paused = false;
    /**
     * The loadAds ticks start here and show 50 through 99, one per interval, so at 600 ms the bar
     * takes about 30 seconds to reach 99 and never shows 100.
     */
    protected int progress = 50;
    protected int progressIntervalMs = 600;
    /**
     * Holds the Set<String> of recorded startup tags; recordEvent replaces it with a grown copy
     * rather than changing the set in place.
     */
    protected MutableLiveData changedValues = new MutableLiveData();
    /**
     * Filled by loadBannerSplashAd before initSplashView reads it to pick the layout and
     * scheduleSplashDelay reads it to pick the delay.
     */
    private boolean showAdSpace = false;
    private boolean adsInitStarted = false; // later tags must not start initAds again
    private boolean startPending = false; // init completed while stopped: onRestart opens the menu
    /**
     * startTime is set first in onCreate, so initAds can log the elapsed milliseconds from it.
     */
    private Date startTime;
    private Date endTime;

    /**
     * Overrides none of AdListener's methods, so every banner callback keeps its default
     * behaviour.
     */
    private final AdListener adListener = new AdListener()
    {


    };

    /**
     * Runs before initSplashView because it sets showAdSpace; if anything throws before the flag
     * is read, the flag stays false and the plain layout is used.
     */
    private void loadBannerSplashAd()
    {
        try
        {
            if (bannerAd != null && remoteConfig != null)
            {
                showAdSpace = remoteConfig.getBoolean("BANNER_SPLASH_AD_SHOW");
                if (showAdSpace)
                {
                    bannerAd.init(this, adListener);
                    bannerAd.load();
                }
            }

        } catch (Throwable loi)
        {
        }
    }

    private void saveGeneratedPlayerIds()
    {
        SharedPreferences sp = PreferencesHelper.getPreferences(this);

        // The literal "NULL" serves as the missing-value default, so ids are generated only on a
        // first launch, or if that exact string was stored.
        String id = sp.getString("player_id_generated", "NULL");
        boolean isEmptyOrNull = "NULL".equals(id);

        if (isEmptyOrNull)
        {
            SharedPreferences.Editor editor = sp.edit();
            String defaultPlayerId = CardGameConfig.generateUuid();
            String playerName = CardGameConfig.generateGuestName();
            editor.putString("player_id_generated", defaultPlayerId);
            editor.putString("player_name_generated", playerName);
            // apply writes asynchronously; later launches find the stored id and keep the same
            // player identity.
            editor.apply();
        }
    }

    private void showAgeConsent()
    {
        ConsentFlow ageConsent = new ConsentFlow(this, new AgeConsentListener()
        {
            // Age and ctr are ignored; finishing age consent only records its tag and sets the bar
            // to 50.
            @Override
            public void onAgeConsent(int age, boolean ctr)
            {
                recordEvent("onAfterAgeConsent");
                proceedToNext(50);
            }
        }, false);

        ageConsent.start();
    }

    /**
     * Called from onConfigFetched; it stores the GDPR result in AppConfig.useAdmob, sets the bar
     * to 40 and only then starts age consent, so age consent never begins before GDPR finishes.
     */
    private void showGdprConsent()
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        CardGameConfig prefsManager = CardGameConfig.getInstance();
        // The session is initialised on the default shared preferences before GDPRUtils is
        // created.
        prefsManager.initSession(sp, "Options");

        GDPRUtils consent = new GDPRUtils(this, null, false, new ConsentListener()
        {
            @Override
            public void onConsentResult(boolean updateResult)
            {
                AppConfig.useAdmob = updateResult;
                recordEvent("onGDPRcompleted");

                proceedToNext(40);
                showAgeConsent();
            }
        });

        consent.consentRequest();
    }

    private void initSplashView()
    {
        try
        {

            // The handler is created first so startSplashTimer and loadAds have one even if the
            // layout steps below fail.
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {

                    Log.error("changedValue", "hasWindowFocus =" + hasWindowFocus());
                    if (msg.what == 1002)
                    {
                        if (openAdShown == false)
                        {
                            skipOpenAd();
                        }
                    } else
                    {
                        // Navigates only while the window has focus; otherwise it only sets the
                        // inherited started flag.
                        if (hasWindowFocus())
                        {
                            Log.error("jump", "hasWindowFocus =" + hasWindowFocus());
                            onInitCompleted();
                        } else
                        {
                            started = true;
                        }
                    }

                    return false;
                }
            });
            Log.error("onInit", "onInitSplash");
            Log.error("DemoSplashAd", "showAdSpace=" + showAdSpace);
            // The ad layout needs all three: the flag, the banner object, and the config that
            // supplies the ad id, fallback id and size.
            if (showAdSpace && bannerAd != null && remoteConfig != null)
            {
                setContentView(LayoutIds.splashWithAdLayout);
                // A banner failure is caught here so the background and progress views below still
                // get set up.
                try
                {
                    RelativeLayout mAdContainer = (RelativeLayout) findViewById(ViewIds.adContainer);
                    RelativeLayout mPlaceholderView = (RelativeLayout) findViewById(ViewIds.placeholderView);

                    String adId = remoteConfig.getString("BANNER_SPLASH_AD_ID");
                    String failId = remoteConfig.getString("BANNER_SPLASH_AD_FAIL_ID");
                    String adSize = remoteConfig.getString("BANNER_SPLASH_AD_SIZE");

                    // Expects the ad container's first child to be the LinearLayout that hosts the
                    // banner.
                    LinearLayout  adViewLayout = (LinearLayout) mAdContainer.getChildAt(0);
                    Log.error("DemoSplashAd", "2adViewLayout=" + adViewLayout);

                    bannerAd.showBanner(adViewLayout, adId, failId, adSize, BannerPosition.BOTTOM, false);
                    mAdContainer.setVisibility(View.VISIBLE);
                    mPlaceholderView.setVisibility(View.GONE);

                    Log.error("DemoSplashAd", "3");
                } catch (Throwable e)
                {
                }
            } else
            {
                setContentView(LayoutIds.splashLayout);
            }
            RelativeLayout view = (RelativeLayout) findViewById(ViewIds.backgroundView);
            view.setBackgroundResource(DrawableIds.splashBackground);
        } catch (Throwable e)
        {
            e.printStackTrace();
            // On this path the progress views are not looked up here; proceedToNext finds them
            // later on demand.
            return;
        }

        try
        {

            progressBar = (ProgressBar) findViewById(ViewIds.progressBarId);
            progressText = (TextView) findViewById(ViewIds.progressTextId);
            progressBar.setProgress(0);

        } catch (Throwable ign)
        {
        }
    }

    /**
     * With ad space, the onSplashDelayed tag waits 4000 ms, holding initAds back so the banner
     * stays on screen at least that long. Otherwise, or if scheduling throws, the tag is recorded
     * at once so the gate is never left waiting on it.
     */
    private void scheduleSplashDelay()
    {
        // This local handler shadows the field; it exists only to post the delayed tag.
        Handler handler;

        try
        {

            if (showAdSpace)
            {
                handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        recordEvent("onSplashDelayed");
                    }
                }, 4000);
            }
            else
            {
                recordEvent("onSplashDelayed");
            }
        } catch (Throwable t)
        {
            recordEvent("onSplashDelayed");
        }
    }

    /**
     * onAdDismissed, onOpenAdCompleted and skipOpenAd all record the same onOpenAdFinished tag;
     * repeats collapse in the set, so whichever comes first satisfies that part of the gate.
     */
    @Override
    public void onAdDismissed()
    {
        recordEvent("onOpenAdFinished");
    }

    @Override
    public void markOpenAdShown()
    {
        openAdShown = true;
    }

    @Override
    public void onOpenAdCompleted()
    {

        recordEvent("onOpenAdFinished");
    }

    @Override
    public void skipOpenAd()
    {

        recordEvent("onOpenAdFinished");
    }

    @Override
    public void onOpenAdShowed()
    {

        // The onOpenAdShowed tag is recorded but is not one of the five the gate checks.
        recordEvent("onOpenAdShowed");
    }

    /**
     * paused doubles as a once-only guard. The first call opens RondaOptionsActivity and finishes;
     * a call while the splash is stopped is kept, and onRestart makes it again.
     */
    @Override
    protected void onInitCompleted()
    {
        Log.error(TAG, "jump hasPaused: " + paused);
        if (!paused)
        {
            paused = true;
            Log.error(TAG, "jump into application");
            startActivity(new Intent(this, RondaOptionsActivity.class));
            finish();
        } else if (!isFinishing())
        {
            startPending = true;
        }
    }

    @Override
    protected void onConfigFetched()
    {
        Log.error("onFetchConfigCompleted", "onFetchConfigCompleted 1");
        // Config values are applied before the fetchConfig tag is recorded, so a gate that opens
        // on this tag finds them in place.
        applyRemoteConfig();
        recordEvent("fetchConfig");
        showGdprConsent();
    }

    @Override
    protected void initAds()
    {
        try
        {
            Log.error("fetchConfig", "onAfterAgeConsent");
            // Config is applied again just before the base ad setup, which runs only once because
            // of the adsInitStarted guard.
            applyRemoteConfig();
            super.initAds();
            endTime = new Date();
            // Example: with onCreate at t and this line at t plus 3200 ms, the log shows
            // Time=3200.
            Log.error("DemoSplashAd", "Time=" + (endTime.getTime() - startTime.getTime()));
        } catch (Throwable th)
        {
            th.printStackTrace();
        }
    }

    @Override
    protected void proceedToNext(int nextProgress)
    {
        try
        {
            // The views are looked up lazily because initSplashView may have failed before finding
            // them.
            if(progressBar == null)
            {
                progressBar = (ProgressBar) findViewById(ViewIds.progressBarId);
            }
            if(progressText == null)
            {
                progressText = (TextView) findViewById(ViewIds.progressTextId);
            }
            progressBar.setProgress(nextProgress);
            // Example: 45 shows as "45%". Any step can call this, so the bar shows whichever value
            // was set last.
            progressText.setText("" + nextProgress + "%");
        }catch (Throwable ign)
        {
        }
    }
    /**
     * Advances the progress bar by one every progressIntervalMs until it reaches 100. The ticks run
     * on the splash handler (main thread) and stop once the splash finishes, so a bar already at 100
     * when the menu opens does not fall back to 50.
     */
    @Override
    protected void loadAds()
    {
        try
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (progress < 100 && !isFinishing())
                    {
                        proceedToNext(progress);
                        progress++;
                        handler.postDelayed(this, progressIntervalMs);
                    }
                }
            });
        }catch (Throwable ign)
        {
        }
    }

    /**
     * Replaces any pending splash message with the given one, sent after the delay.
     * @param msg_id message to send
     * @param delay delay in milliseconds
     */
    @Override
    protected void startSplashTimer(int msg_id, int delay)
    {
        // Only codes 1001 and 1002 are cleared, so at most one of these two timers is pending at a
        // time.
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        handler.sendEmptyMessageDelayed(msg_id, delay);
    }

    protected void configureResources()
    {
        Log.error("BDBaseSQ", "- 1");
        DisplayMetrics dp = getResources().getDisplayMetrics();
        int w = dp.widthPixels;
        // Picks the asset set by screen width in pixels: 1080 gives res2048, 600 gives res1024,
        // and 320 gives res480.
        if (w >= 720)
        {
            ResourceLoader.resolution = "res2048";
        } else if (w >= 480)
        {
            ResourceLoader.resolution = "res1024";
        } else
        {
            ResourceLoader.resolution = "res480";
        }
        // The static resolution is set before the loader is created; the loader's completion sets
        // the bar to 30.
        new ResourceLoader(SplashActivity.this, new IAfterLoad()
        {
            @Override
            public void onAfterLoad()
            {
                Log.error("BDBaseSQ", "- onAfterLoad ");

                proceedToNext(30);
            }
        });
    }

    public void recordEvent(String param)
    {
        // The update is posted to the UI thread because LiveData.setValue must be called on the
        // main thread; when already on the main thread, runOnUiThread runs it at once.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Log.error(TAG, "SplashActivity " + param);
                Set<String> stringSet = new HashSet<>();
                if (changedValues.getValue() != null)
                {
                    // Copies the current set so the value passed to setValue is a new object each
                    // time; a tag recorded twice appears only once.
                    stringSet = new HashSet<>((Collection<String>) changedValues.getValue());
                }
                stringSet.add(param);
                changedValues.setValue(stringSet);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        startTime = new Date();
        // The theme is set before super.onCreate so the splash views are created with it.
        setTheme(ThemeIds.splashTheme);
        super.onCreate(savedInstanceState);
        bannerAd = ErrorReporter.getBannerAds();
        remoteConfig = ErrorReporter.getRemoteConfig();
        // Starts the tag set empty. With no ad space, scheduleSplashDelay records its tag right
        // away, before the observer is attached; the observer still sees it because the gate reads
        // the whole current set.
        changedValues.setValue(new HashSet<String>());
        loadBannerSplashAd();
        scheduleSplashDelay();
        saveGeneratedPlayerIds();
        initSplashView();
        initRemoteConfig();
        Log.error("changedValue", "onCreate");
        changedValues.observe(this, new Observer()
        {
            @Override
            public void onChanged(Object param)
            {
                // The cast holds because only HashSet<String> values are ever stored in
                // changedValues.
                onTagsChanged((Set<String>)param);
            }
            public void onTagsChanged(Set<String> param)
            {
                Log.error("changedValue", "changedValue=" + param + "--size=" + param.size());
                boolean fetchConfig = param.contains("fetchConfig");
                boolean privacyUpdate = param.contains("onGDPRcompleted");
                boolean ageConsentUpdate = param.contains("onAfterAgeConsent");
                boolean openAdFinish = param.contains("onOpenAdFinished");
                boolean splashDelayed = param.contains("onSplashDelayed");
                // initAds runs once, after every startup step has recorded its tag, in any order.
                if (fetchConfig && privacyUpdate && ageConsentUpdate && openAdFinish && splashDelayed && !adsInitStarted)
                {
                    // Set before initAds so a tag recorded during ad setup cannot start it a
                    // second time.
                    adsInitStarted = true;
                    initAds();
                }
            }
        });
        boolean isOpenAdEnabled = ErrorReporter.getRemoteConfig().getBoolean("FB_AD_APP_OPEN_ENABLE");
        // When the app-open ad is turned off in remote config, the open-ad step is marked finished
        // at once.
        if (isOpenAdEnabled == false)
        {
            skipOpenAd();
        }
        fetchRemoteConfig();
        configureResources();
    }

    @Override
    protected void onDestroy()
    {

        Log.error(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {

        Log.error(TAG, "SplashActivity onPause.");
        super.onPause();
    }

    @Override
    protected void onRestart()
    {

        Log.error(TAG, "SplashActivity onRestart.");
        super.onRestart();
        // Lets onInitCompleted navigate again after onStop blocked it, and navigates now if init
        // completed in the meantime.
        paused = false;
        if (startPending)
        {
            startPending = false;
            onInitCompleted();
        }
    }

    @Override
    protected void onResume()
    {

        Log.error(TAG, "SplashActivity onResume.");
        super.onResume();
    }

    @Override
    protected void onStop()
    {

        Log.error(TAG, "SplashActivity onStop.");

        try
        {
            // Drops pending timers so neither an open-ad skip nor navigation fires while the
            // activity is stopped.
            handler.removeMessages(1001);
            handler.removeMessages(1002);
        } catch (Exception ig)
        {
            ig.printStackTrace();
        }
        // Blocks onInitCompleted until onRestart clears it.
        paused = true;
        super.onStop();
    }
}
