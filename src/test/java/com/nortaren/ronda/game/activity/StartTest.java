/*
 * Drives the app start under Robolectric. Before each test the remote values go back to their
 * defaults and the consent status is set to UNKNOWN. The test then launches SplashActivity with
 * the package's launch intent, moves the paused main looper forward by fixed amounts of time, and
 * answers the consent dialogs by clicking their views. After each test the remote values are
 * fetched again from defaults and the sign-in is cleared, so later tests in the same JVM start
 * from the same state. The checks look at the next started activity, saved preferences, unpacked
 * files and which menu buttons are visible.
 */
package com.nortaren.ronda.game.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

import app.ids.MenuIds;
import config.AppConfig;
import ma.solverel.modules.R;
import ma.solverel.modules.config.BDGameConfig;
import prefs.PreferencesHelper;
import uiresources.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: BDApplication, the launcher SplashActivity, the consent steps, then the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric gives each test a fresh application. Within one test, both launches share it, so
     * the second launch sees the first one's preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the "server" values that the Remote Config stand-in activates on fetch (i()): the keys that tests
     * change are set back to their defaults first, then the given key=value lines.
     */
    static void serverValues(String... lines) {
        try {
            // Each call makes a new temporary file, which is removed when the JVM exits.
            File f = File.createTempFile("remote", ".properties");
            f.deleteOnExit();
            try (FileWriter w = new FileWriter(f)) {
                // For example, serverValues("GDPR_AGE_CONFIRM=") writes these five default lines
                // and then one more line, "GDPR_AGE_CONFIRM=", so that key appears twice in the
                // file.
                w.write("GDPR_AGE_CONFIRM=AGE_ASK\nRONDA_MAKLA_ENABLE=true\nEnableNearby=false\nOnlineEnabledV2=true\nFirebaseAuth=true\n");
                for (String line : lines) w.write(line + "\n");
            }
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, f.getPath());
        } catch (IOException e) {
            // Turns the checked IOException into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Leaves the stand-ins as a fresh process has them, for the tests that run next in this JVM. */
    static void restore() {
        serverValues();
        // Must run while the property still points at the default-only file, so the active values
        // end up as the defaults.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        FirebaseAuth.getInstance().signOut();
    }

    static void idle(long seconds) {
        // Advances simulated time only, running every task posted to the main looper that falls
        // due in that window; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Before
    public void reset() {
        serverValues();
        // The first three tests expect the GDPR dialog on launch, so the status is cleared before
        // each one.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.UNKNOWN);
    }

    @After
    public void restoreStandIns() {
        restore();
    }

    private ActivityController<SplashActivity> launch() {
        // Gives the activity the same action and categories as a home-screen start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Two seconds of looper time let the splash's delayed work run before the caller inspects
        // it.
        idle(2);
        return c;
    }

    private static Dialog gdprDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Requiring the btAgree view is what tells the GDPR dialog apart from the age AlertDialog
        // that can follow it.
        assertTrue("the GDPR consent dialog is shown", d != null && d.isShowing() && d.findViewById(R.id.btAgree) != null);
        return d;
    }

    private Intent assertMenuStarted(SplashActivity splash) {
        // Robolectric removes the intent from the queue as it returns it, so a second call gives
        // null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the menu is started", next);
        assertEquals(RondaOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void startAnswersBothConsentStepsThenOpensTheMenu() {
        // Adds an empty second entry for the age key on top of the defaults; with it, agreeing
        // leads to a separate age dialog.
        serverValues("GDPR_AGE_CONFIRM=");
        SplashActivity splash = launch().get();
        // Nothing may start before the dialogs are answered.
        assertNull("the menu waits for the consent steps", shadowOf(splash).getNextStartedActivity());
        gdprDialog().findViewById(R.id.btAgree).performClick();
        idle(1);
        AlertDialog age = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("the age step is shown", age.isShowing());
        age.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2);
        Intent menuIntent = assertMenuStarted(splash);
        // Five more seconds check that the progress bar does not drop back after the menu has been
        // started.
        idle(5);
        assertEquals("the bar stays full", 100, ((ProgressBar) splash.findViewById(ViewIds.progressBarId)).getProgress());

        SharedPreferences prefs = PreferencesHelper.getPreferences(app);
        String guestId = prefs.getString("player_id_generated", "NULL");
        assertNotEquals("NULL", guestId);
        assertNotEquals("NULL", prefs.getString("player_name_generated", "NULL"));
        assertTrue(new File(app.getFilesDir(), "Resources/img/remote_0.png").isFile());
        assertEquals("PERSONALIZED", BDGameConfig.getPrefString(app, app.getString(R.string.consent_npa), "UNKNOWN"));
        assertEquals(20, AppConfig.getSharedInt(app, "AgeConsent", -1));
        // Builds the menu from the captured intent so it receives whatever extras the splash put
        // in it.
        RondaOptionsActivity menu = Robolectric.buildActivity(RondaOptionsActivity.class, menuIntent).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(MenuIds.btnPlayCpu).getVisibility());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("my_channel_01"));

        // A second start keeps the guest and asks nothing again.
        ShadowDialog.reset();
        SplashActivity again = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertMenuStarted(again);
        // The same generated id shows that the guest is not created again.
        assertEquals(guestId, prefs.getString("player_id_generated", "NULL"));
    }

    @Test
    public void declinedConsentStillOpensTheMenuWithoutPlayGames() {
        SplashActivity splash = launch().get();
        Dialog gdpr = gdprDialog();
        // Chooses the under-age option before declining; the stored consent below must then be
        // NON_PERSONALIZED.
        gdpr.findViewById(R.id.gdprAgeUnder).performClick();
        gdpr.findViewById(R.id.btDisagree).performClick();
        idle(2);
        assertMenuStarted(splash);
        assertEquals("NON_PERSONALIZED", BDGameConfig.getPrefString(app, app.getString(R.string.consent_npa), "UNKNOWN"));

        // Built without the splash's intent, unlike the first test.
        RondaOptionsActivity menu = Robolectric.buildActivity(RondaOptionsActivity.class).setup().get();
        idle(2);
        assertEquals(View.VISIBLE, menu.findViewById(MenuIds.btnPlayCpu).getVisibility());
        // Each of these must be INVISIBLE or GONE; the check does not care which.
        for (int id : new int[]{MenuIds.btnSignIn, MenuIds.btnSignOut, MenuIds.btnLeaderboard})
            assertNotEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
    }

    @Test
    public void splashStoppedWhileTheAdsStartOpensTheMenuOnRestart() {
        ActivityController<SplashActivity> c = launch();
        Dialog gdpr = gdprDialog();
        gdpr.findViewById(R.id.gdprAgeOver).performClick();
        gdpr.findViewById(R.id.btAgree).performClick(); // the last step: the ad SDK starts, its answer is posted
        // Stopping before idling means the posted ad answer arrives while the splash is stopped.
        c.pause().stop();
        idle(2);
        // While stopped, the splash must not start the menu.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The pending step must run once the splash becomes visible again.
        c.restart().start().resume();
        idle(2);
        assertMenuStarted(c.get());
    }

    @Test
    public void resourcesUnpackFromThePlainContextOfTheApp() {
        // Only the constructor runs, with the application rather than an activity as its context,
        // and that alone must unpack the files.
        new com.nortaren.genie.baseres.handle.BDBaseSQ(app);
        assertTrue(new File(app.getFilesDir(), "Resources/dot.png").isFile());
    }
}
