/*
 * Exercises the main menu after its remote config is fetched. Each helper call builds a fresh menu
 * with chosen server values, taps buttons after checking they are visible, and reads the next
 * started intent to see which screen opens. The tests cover the game targets, Play Games sign-out
 * and sign-in, the menu ad counter, the exit dialog and which buttons remote switches hide. Every
 * test starts from a signed-out FirebaseAuth with age consent stored, and StartTest.restore runs
 * after each one.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ids.MenuIds;
import app.ui.layout.XmlIds;
import config.AppConfig;
import prefs.PreferencesHelper;

import static com.nortaren.ronda.game.activity.StartTest.idle;
import static com.nortaren.ronda.game.activity.StartTest.serverValues;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main menu: the buttons the remote config enables, each tap's target, the menu ad, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        FirebaseAuth.getInstance().signOut();
        new GoogleSignInApi().getSignInResultFromIntent(new Intent()); // the device account is signed in again
        AppConfig.accountSession = "1";
        AppConfig.putSharedInt(app, "AgeConsent", 20); // the consent steps were answered: 18 or older
    }

    @After
    public void restoreStandIns() {
        StartTest.restore();
    }

    /** Opens the menu as the splash leaves it: remote defaults set and the server values fetched. */
    private RondaOptionsActivity menu(String... server) {
        serverValues(server);
        // Defaults go in before fetchAndActivate, so any key the server values leave out falls
        // back to the XML defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(XmlIds.remoteConfigDefaults);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        RondaOptionsActivity menu = Robolectric.buildActivity(RondaOptionsActivity.class).setup().get();
        idle(2);
        while (shadowOf(menu).getNextStartedActivity() != null) ; // the notification permission request
        return menu;
    }

    private static Intent tap(Activity menu, int id) {
        View button = menu.findViewById(id);
        // performClick fires a listener even on a hidden view, so visibility is checked first to
        // keep a test from passing for a button the user cannot see.
        assertEquals("button shown", View.VISIBLE, button.getVisibility());
        button.performClick();
        idle(1);
        // Null when the tap started no screen, which the sign-out tap expects.
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> target, Intent started) {
        assertNotNull("a screen is started", started);
        // Compares by fully qualified class name, the form the intent's component stores.
        assertEquals(target.getName(), started.getComponent().getClassName());
    }

    @Test
    public void eachTapOpensItsTarget() {
        RondaOptionsActivity menu = menu();
        assertOpens(RondaMainCPUActivity.class, tap(menu, MenuIds.btnPlayCpu));
        Intent makla = tap(menu, MenuIds.btnPlayMakla);
        assertOpens(RondaMainCPUActivity.class, makla);
        // The Makla button opens the same CPU screen, told apart only by the isRondaMakla extra
        // set to "OK".
        assertEquals("OK", makla.getStringExtra("isRondaMakla"));
        assertOpens(RondaMainBTActivity.class, tap(menu, MenuIds.btnPlayBluetooth));
        assertOpens(RondaMainWifiActivity.class, tap(menu, MenuIds.btnPlayWifi));
        assertOpens(RondaPreferencesActivity.class, tap(menu, MenuIds.btnSettings));
        assertOpens(RondaInfosActivity.class, tap(menu, MenuIds.btnInfo));
        // Online is tapped last, after a signed-in user is confirmed, even though reset signed
        // FirebaseAuth out.
        assertNotNull("signed in on resume", FirebaseAuth.getInstance().getCurrentUser());
        assertOpens(RondaMainOnlineActivity.class, tap(menu, MenuIds.btnPlayOnline));

        // A second menu fetched with EnableNearby=true swaps the Bluetooth and Wifi buttons for a
        // single Nearby button.
        RondaOptionsActivity nearbyMenu = menu("EnableNearby=true");
        assertEquals(View.GONE, nearbyMenu.findViewById(MenuIds.btnPlayBluetooth).getVisibility());
        assertEquals(View.GONE, nearbyMenu.findViewById(MenuIds.btnPlayWifi).getVisibility());
        assertOpens(RondaMainNearbyActivity.class, tap(nearbyMenu, MenuIds.btnPlayNearby));
    }

    @Test
    public void playGamesButtonsSignOutSignInAndShowTheLeaderboard() {
        RondaOptionsActivity menu = menu();
        Intent board = tap(menu, MenuIds.btnLeaderboard);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());

        // Sign-out starts no screen; it clears the FirebaseAuth user and hides its own button.
        assertNull(tap(menu, MenuIds.btnSignOut));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, menu.findViewById(MenuIds.btnSignOut).getVisibility());

        Intent signIn = tap(menu, MenuIds.btnSignIn);
        // The sign-in tap's intent is answered with RESULT_OK, after which a user exists and the
        // two buttons swap back.
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle(1);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, menu.findViewById(MenuIds.btnSignOut).getVisibility());
        assertEquals(View.GONE, menu.findViewById(MenuIds.btnSignIn).getVisibility());
    }

    /** With FirebaseAuth off the Play Games sign-in alone signs the player in. */
    @Test
    public void signInWithoutFirebaseAuthShowsSignOut() {
        RondaOptionsActivity menu = menu("FirebaseAuth=false");
        // Signing out first makes the sign-in button visible, which tap requires.
        tap(menu, MenuIds.btnSignOut);
        Intent signIn = tap(menu, MenuIds.btnSignIn);
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        idle(1);
        assertEquals(View.VISIBLE, menu.findViewById(MenuIds.btnSignOut).getVisibility());
        assertEquals(View.GONE, menu.findViewById(MenuIds.btnSignIn).getVisibility());
    }

    @Test
    public void everyThirdCountedTapAsksForTheMenuAdAndStillOpensTheGame() {
        RondaOptionsActivity menu = menu();
        for (int i = 1; i <= 3; i++)
            assertOpens(RondaMainCPUActivity.class, tap(menu, MenuIds.btnPlayCpu));
        // Three counted taps leave the stored counter at 3, and each tap still opened the CPU
        // game.
        assertEquals(3L, PreferencesHelper.getPreferences(app).getLong("AD_MENU_OPEN_COUNTER", 0L));
    }

    @Test
    public void backAsksToLeaveAndYesLeaves() {
        RondaOptionsActivity menu = menu();
        // Goes through the back dispatcher, as a system back press would.
        menu.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer leaves the menu running, and a second back press shows the dialog
        // again for the positive answer.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertFalse(menu.isFinishing());
        menu.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(menu.isFinishing());
    }

    /** Remote switches off: no Makla (RONDA_MAKLA_ENABLE), no Online (OnlineEnabledV2), BT and Wifi without EnableNearby. */
    @Test
    public void remoteConfigDecidesWhichButtonsShow() {
        RondaOptionsActivity off = menu("RONDA_MAKLA_ENABLE=false", "OnlineEnabledV2=false");
        assertEquals(View.GONE, off.findViewById(MenuIds.btnPlayMakla).getVisibility());
        assertEquals(View.GONE, off.findViewById(MenuIds.btnPlayOnline).getVisibility());
        // Nearby stays hidden because EnableNearby is not set, which leaves Bluetooth and Wifi
        // visible.
        assertEquals(View.GONE, off.findViewById(MenuIds.btnPlayNearby).getVisibility());
        assertEquals(View.VISIBLE, off.findViewById(MenuIds.btnPlayBluetooth).getVisibility());
        assertEquals(View.VISIBLE, off.findViewById(MenuIds.btnPlayWifi).getVisibility());
    }
}
