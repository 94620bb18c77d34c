/*
 * Exercises the app's entry points outside the game screens under Robolectric. These are push
 * messages through NortarenMessagingService, connectivity broadcasts gating the menu's online
 * button, season and reward card backs fetched from a storage directory, the app-open ad set up
 * after a launch count, and the uncaught-exception handler. Remote config is read from a
 * properties file whose path is set as a system property before each fetch. Before each test the
 * user is signed in with an AgeConsent of 20 and default config; restore resets the config, the
 * default exception handler and the storage directory.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.nortaren.ronda.game.service.NortarenMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import app.ids.MenuIds;
import app.ui.layout.XmlIds;
import config.AppConfig;
import prefs.PreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The handlers besides the screens: push, connectivity, downloads, the app-open ad, the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, so restore can put it back after tests install
     * their own handlers.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Advances the main looper clock in whole seconds.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The remote config as fetched: the keys these tests change at their defaults, then the given lines. */
    private static void serverValues(String... lines) throws IOException {
        // Each call writes a fresh temporary file with the six default keys first and the given
        // lines after. For example, FB_AD_APP_OPEN_FIRST=2 follows FB_AD_APP_OPEN_FIRST=3.
        File f = File.createTempFile("remote", ".properties");
        f.deleteOnExit();
        try (FileWriter w = new FileWriter(f)) {
            w.write("GDPR_AGE_CONFIRM=AGE_ASK\nREWARD_BACK_CARD=false\nSeasonBackCartaV1=\nSeasonBgCarpetV1=\n"
                    + "FB_AD_APP_OPEN_ENABLE=false\nFB_AD_APP_OPEN_FIRST=3\n");
            for (String line : lines) w.write(line + "\n");
        }
        // The property names the file to read, and the XML defaults are set before
        // fetchAndActivate.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, f.getPath());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(XmlIds.remoteConfigDefaults);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @Before
    public void signedInAdult() throws IOException {
        FirebaseAuth.getInstance().signOut();
        new GoogleSignInApi().getSignInResultFromIntent(new Intent()); // the device account is signed in again
        // The session marker and an AgeConsent of 20 complete the signed-in adult state this setup
        // is named for.
        AppConfig.accountSession = "1";
        AppConfig.putSharedInt(app, "AgeConsent", 20);
        // Config starts at the written defaults, so no test sees values left behind by another.
        serverValues();
    }

    @After
    public void restore() throws IOException {
        serverValues();
        // Crash tests replace the default handler, so the one captured at construction is put
        // back.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        System.clearProperty(FirebaseStorage.DIR_PROPERTY);
    }

    private RondaOptionsActivity menu() {
        // The two-second idle lets the menu's startup work run, including the downloads checked
        // below.
        RondaOptionsActivity menu = Robolectric.buildActivity(RondaOptionsActivity.class).setup().get();
        idle(2);
        return menu;
    }

    private static void push(String... extras) {
        // Extras come as key then value, so an even count is needed: push("CONFIG_STALE", "1")
        // adds one extra.
        Intent event = new Intent(FirebaseMessagingService.MESSAGING_EVENT).putExtra("from", "ronda");
        for (int i = 0; i < extras.length; i += 2) event.putExtra(extras[i], extras[i + 1]);
        // Creating the service and calling startCommand hands it the messaging event intent.
        Robolectric.buildService(NortarenMessagingService.class, event).create().startCommand(0, 1);
    }

    @Test
    public void configStalePushSetsThePrefAndPostsNothing() {
        push("CONFIG_STALE", "1");
        assertTrue(AppConfig.getSharedBoolean(app, "CONFIG_STALE", false));
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // The splash is opened and run so its config fetch clears the flag. The check reads the
        // flag with a default of true, so a missing key would also fail.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(2);
        assertFalse("the splash's next fetch clears it", AppConfig.getSharedBoolean(app, "CONFIG_STALE", true));
    }

    @Test
    public void pushWithTitleAndBodyPostsANotificationThatOpensTheSplash() {
        push("gcm.notification.title", "Ronda", "gcm.notification.body", "New season backs");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The first posted notification is read, and its content intent is resolved to the
        // activity it opens.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New season backs", shadowOf(n).getContentText());
        assertNotNull("its channel exists", nm.getNotificationChannel(n.getChannelId()));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // A push with title and body leaves CONFIG_STALE unset.
        assertFalse(AppConfig.getSharedBoolean(app, "CONFIG_STALE", false));
    }

    private Intent tapOnline(RondaOptionsActivity menu) {
        while (shadowOf(menu).getNextStartedActivity() != null) ; // the notification permission request
        menu.findViewById(MenuIds.btnPlayOnline).performClick();
        idle(1);
        // This is null when the tap started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    private void network(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // newInstance takes state, type, subtype, availability and connected; the broadcast then
        // tells the registered receivers of the change.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(1);
    }

    @Test
    public void connectivityChangeGatesTheMenusOnlineButton() {
        RondaOptionsActivity menu = menu();
        network(false);
        assertNull("offline: the online screen does not open", tapOnline(menu));
        network(true);
        Intent online = tapOnline(menu);
        assertEquals(RondaMainOnlineActivity.class.getName(), online.getComponent().getClassName());
    }

    /**
     * Writes a 60 by 90 PNG and creates the parent directories; the width of 60 is what the game
     * textures are compared against.
     */
    private static void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void seasonAndRewardBacksAreDownloadedSavedListedByThePickerAndUsedByTheGame() throws IOException {
        // Three backs are placed under season/5 and three under cartas/9, with one carpet under
        // bg. The directory path is passed to FirebaseStorage through a system property.
        File bucket = Files.createTempDirectory("storage").toFile();
        for (String back : new String[]{"versoone_", "versolast_", "versomore_"}) {
            writePng(new File(bucket, "season/5/" + back + "5.png"));
            writePng(new File(bucket, "cartas/9/" + back + "9.png"));
        }
        writePng(new File(bucket, "bg/bg_tapis_5.png"));
        System.setProperty(FirebaseStorage.DIR_PROPERTY, bucket.getPath());
        writePng(new File(app.getFilesDir(), "Resources/img/remote_0.png")); // unpacked by the splash
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The anonymous user's cartas node in the images database gets one entry, valued 9,
        // matching the cartas/9 files.
        FirebaseDatabase.getInstance("images").getReference(uid + "/cartas").setValue(Collections.singletonMap("c1", "9"));
        // Reward backs are turned on, and season 5 is listed as a JSON array for both the backs
        // and the carpet.
        serverValues("REWARD_BACK_CARD=true", "SeasonBackCartaV1=[\"5\"]", "SeasonBgCarpetV1=[\"5\"]");

        menu();
        // Only four saved files are checked: two season 5 backs, the season carpet and one back of
        // set 9.
        for (String saved : new String[]{"versoone_5.png", "versolast_5.png", "bg_tapis_5.png", "versomore_9.png"})
            assertTrue(saved, new File(app.getFilesDir(), saved).isFile());

        RondaPreferencesActivity settings = Robolectric.buildActivity(RondaPreferencesActivity.class).setup().get();
        idle(1);
        // Opens the picker from the first settings row whose text contains Card back.
        shadowOf((ListView) settings.findViewById(android.R.id.list)).clickFirstItemContainingText("Card back");
        idle(1);
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // populateItems creates the list's child views so that getChildAt works below.
        shadowOf(rows).populateItems();
        assertEquals("the default back and the reward back", 2, rows.getAdapter().getCount());

        rows.getChildAt(1).performClick();
        idle(1);
        RondaMainCPUActivity game = Robolectric.buildActivity(RondaMainCPUActivity.class).setup().get();
        idle(1);
        // Both textures are 60 wide, the width of the PNGs written above, which shows the
        // downloaded files were loaded.
        assertEquals("the game shows the picked reward back", 60, game.cardBackTexture.getWidth(), 0);
        assertEquals("the game lays the season's carpet", 60, game.backgroundTexture.getWidth(), 0);
    }

    @Test
    public void appOpenAdIsSetUpAfterTheConfiguredLaunchesAndTheSplashGoesOn() throws IOException {
        serverValues("FB_AD_APP_OPEN_ENABLE=true", "FB_AD_APP_OPEN_FIRST=2");
        SharedPreferences prefs = PreferencesHelper.getPreferences(app);
        // Removing the counter makes the launch count start from nothing.
        prefs.edit().remove("appOpenAdFirst").commit();
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The process lifecycle observers are counted before the launches, so one extra observer
        // marks the app-open manager.
        int observers = process.getObserverCount();
        // Three launches raise the counter to 3 with the threshold at 2 and register nothing; the
        // fourth onCreate adds the observer.
        for (int launch = 1; launch <= 3; launch++) app.onCreate();
        assertEquals(3, prefs.getInt("appOpenAdFirst", 0));
        assertEquals("no app-open manager yet", observers, process.getObserverCount());
        app.onCreate();
        assertEquals("the app-open manager watches the app", observers + 1, process.getObserverCount());

        // Consent is already given before the splash opens, and with no ad shown the splash moves
        // on.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("no ad, the splash goes on", RondaOptionsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void crashOnAGameScreenIsRecordedAndShowsTheDialog() {
        menu();
        Robolectric.buildActivity(RondaMainCPUActivity.class).setup();
        idle(1);
        RuntimeException crash = new RuntimeException("No EGLConfig found!");
        // The handler is called directly rather than through a throw, so the test thread keeps
        // running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        idle(1);
        // The same exception is recorded and also answered with the dialog checked below.
        assertTrue(FirebaseCrashlytics.getInstance().getRecordedExceptions().contains(crash));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your phone or android version not supported!", shadowOf(dialog).getMessage());
    }

    @Test
    public void crashOffAGameScreenGoesOnToThePreviousHandler() {
        Throwable[] passedOn = new Throwable[1];
        // The lambda is installed before the menu opens, so it is the handler that a later one
        // passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        menu();
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);
    }

    @Test
    public void crashWithoutADialogOnAGameScreenGoesOnToThePreviousHandler() {
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        menu();
        // A game screen is open, but this message gets no dialog, so the crash must reach the
        // lambda.
        RondaMainCPUActivity game = Robolectric.buildActivity(RondaMainCPUActivity.class).setup().get();
        idle(1);
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);

        // The game package's own crash handler passes it on the same way.
        passedOn[0] = null;
        // init with the game activity installs the game package's handler over the current
        // default; the same crash must still reach the lambda.
        com.nortaren.ronda.game.exception.CrashHandler.getInstance().init(game);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, passedOn[0]);
    }
}
