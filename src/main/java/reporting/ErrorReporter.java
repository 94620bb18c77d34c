package reporting;

import ads.AdProvider;
import app.ads.manager.AdsApi;
import app.auth.DownloadClient;
import app.services.AdsBridge;
import app.services.CrashlyticsReporter;
import app.services.FirebaseUserProvider;
import app.services.NearbyBridge;
import app.services.NoOpHandler;
import app.services.RemoteConfigBridge;
import app.services.StorageBridge;
import app.settings.SettingsStore;
import controller.GameController;
import crash.CrashReporter;
import events.EventHandler;

/**
 * The app's services locator (the newer twin of NortarenInstance): it hands out the app/services
 * bridges, each made once on first use. The splash banner and the menu ads are two separate
 * AdsBridge objects (as adsSplash/adsMenu were), so each keeps its own activity and ad state.
 * getInstance() reads the remote config and sends errors to the crash reporter.
 */
public final class ErrorReporter {

    private static ErrorReporter instance;
    private static SettingsStore settings;
    private static DownloadClient storage;
    private static AdProvider userProvider;
    private static AdsApi menuAds;
    private static AdsApi splashAds;
    private static GameController nearby;
    private static EventHandler eventSink;
    private static CrashReporter crashReporter;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) instance = new ErrorReporter();
        return instance;
    }

    /** Same object as getInstance(), under the name the online screens use. */
    public static ErrorReporter getReporter() {
        return getInstance();
    }

    public static synchronized SettingsStore getSettings() {
        if (settings == null) settings = new RemoteConfigBridge();
        return settings;
    }

    public static SettingsStore getRemoteConfig() {
        return getSettings();
    }

    public static synchronized DownloadClient getDownloadManager() {
        if (storage == null) storage = new StorageBridge();
        return storage;
    }

    public static synchronized AdProvider getAuthManager() {
        if (userProvider == null) userProvider = new FirebaseUserProvider();
        return userProvider;
    }

    public static AdProvider createAuthProvider() {
        return getAuthManager();
    }

    /** The menu's ads. */
    public static synchronized AdsApi getAdManager() {
        if (menuAds == null) menuAds = new AdsBridge();
        return menuAds;
    }

    /** The splash screen's banner ads. */
    public static synchronized AdsApi getBannerAds() {
        if (splashAds == null) splashAds = new AdsBridge();
        return splashAds;
    }

    public static synchronized GameController getNearby() {
        if (nearby == null) nearby = new NearbyBridge();
        return nearby;
    }

    /** A new Nearby controller for one game screen. */
    public static GameController createController() {
        return new NearbyBridge();
    }

    public static synchronized EventHandler getEventSink() {
        if (eventSink == null) eventSink = new NoOpHandler();
        return eventSink;
    }

    private static synchronized CrashReporter getCrashReporter() {
        if (crashReporter == null) crashReporter = new CrashlyticsReporter();
        return crashReporter;
    }

    /** Sends a caught error to the crash reporter. */
    public void report(Throwable error) {
        getCrashReporter().recordException(error);
    }

    public long getNumber(String key) {
        return getSettings().getLong(key);
    }

    public boolean getBoolean(String key) {
        return getSettings().getBoolean(key);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public String getString(String key) {
        return getSettings().getString(key);
    }
}
