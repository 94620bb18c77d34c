/*
 * Drives the settings screen, and the screens reached from it, under Robolectric through the rows
 * and dialogs a user would tap, then checks what the app stored or now reads. The helpers chain:
 * start builds an activity and drains the main looper, tap clicks a row by its title, and choose
 * clicks an entry in the newest alert dialog, so a choose is only meaningful right after the tap
 * that opened that dialog. The tests check the config loaded from preferences, the saved card
 * back, the age change's guest switch, sign-out and ad tags, and the intents started by the
 * consent and privacy rows.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

import app.ids.MenuIds;
import app.playauth.PlayGamesAuth;
import config.AppConfig;
import config.CardGameConfig;
import ma.solverel.store.activity.ConsentActivity;
import prefs.PreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, hosted by the activity that the menu's Settings button starts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs only the tasks already due on the paused main looper, so work posted by a click or a
     * lifecycle step has finished before the next step or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume; the idle afterwards lets work
     * posted during those steps run, such as a dialog shown from a post.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the preferences activity directly, without going through the menu first.
     */
    private static RondaPreferencesActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        return start(RondaPreferencesActivity.class, new Intent(app, RondaPreferencesActivity.class));
    }

    /** Taps the settings row with this title. */
    private static void tap(Activity settings, String title) {
        // A preference screen keeps its rows in the ListView with id android.R.id.list; the click
        // matches by substring, so it lands on the first row whose text contains the title.
        ListView list = settings.findViewById(android.R.id.list);
        shadowOf(list).clickFirstItemContainingText(title);
        idle();
    }

    /** Picks an entry in the list dialog that the last tap opened. */
    private static void choose(int index) {
        // This is the most recently created alert dialog, and the index is zero-based: choose(3)
        // picks the fourth entry.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        idle();
    }

    private static void writePng(File file) throws Exception {
        // The parent folders are made first because a path such as Resources/img does not yet
        // exist in the test's files directory; a blank 60x90 bitmap saved as PNG gives a readable
        // image file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachEntryChangesWhatTheGameReads() {
        RondaPreferencesActivity settings = openSettings();
        tap(settings, "Computer level");
        choose(0);
        tap(settings, "Maximum score");
        choose(3);
        tap(settings, "Card type");
        choose(1);
        tap(settings, "Table background");
        choose(1);
        // The two switch rows get a tap but no choose, since they open no list dialog; the checks
        // below expect both off after one tap each.
        tap(settings, "Sound effects");
        tap(settings, "Cockroach");

        // What the game screens load when they start (CardGameConfig.loadPreferences).
        CardGameConfig config = CardGameConfig.getInstance();
        config.loadPreferences(PreferencesHelper.get(settings));
        // The picked indexes map to stored values: entry 0 of Computer level gives level 1, entry
        // 3 of Maximum score gives 40, entry 1 of Card type gives type 2 along with the matching
        // bastos path, and entry 1 of Table background gives bg_tapis_2.png.
        assertEquals(Integer.valueOf(1), config.level);
        assertEquals(40, config.maxScore);
        assertEquals(Integer.valueOf(2), config.cardType);
        assertEquals("baraja/bastos2.png", CardGameConfig.bastosPath);
        assertEquals("bg_tapis_2.png", config.backgroundPic);
        assertFalse(config.soundEffect);
        assertFalse(config.cafardEffect);
    }

    @Test
    public void cardBackPickerSavesTheChosenBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two backs are prepared: one file under Resources/img, and one named with code 7 that the
        // RewardCards set marks as owned; the picker is expected to list exactly these two rows.
        writePng(new File(app.getFilesDir(), "Resources/img/remote_0.png"));
        writePng(new File(app.getFilesDir(), "versoone_7.png"));
        PreferencesHelper.get(app).edit().putStringSet("RewardCards", Collections.singleton("7")).commit();

        RondaPreferencesActivity settings = openSettings();
        tap(settings, "Card back");
        ListView rows = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Makes the ListView build its row views, so that getChildAt(1) below returns a view that
        // can be clicked.
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getAdapter().getCount());
        rows.getChildAt(1).performClick();
        idle();

        // Clicking row 1, the owned back, stores its code "7" under the icon preference key.
        assertEquals("7", PreferencesHelper.get(app).getString(app.getString(R.string.icon_pref_key), null));
    }

    @Test
    public void ageChangeMakesGuestSignsOutAndAppliesAdConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        // The user starts at age 20, in the EEA, with an empty ad request configuration, so any ad
        // tags found at the end can only come from the age change.
        AppConfig.putSharedInt(app, "AgeConsent", 20);
        AppConfig.putSharedBoolean(app, app.getString(R.string.in_eea), true);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // The guest identity made at the first start, and a signed-in player's identity.
        PreferencesHelper.get(app).edit().putString("player_id_generated", "guest-id")
                .putString("player_name_generated", "Guest_42").putString("player_game_id", "play-id")
                .putString("player_name", "Signed Player").commit();
        // The menu is started first so that it can set up the Play Games sign-in; the next test
        // covers the case without the menu.
        RondaOptionsActivity menu = start(RondaOptionsActivity.class, new Intent(app, RondaOptionsActivity.class));
        FirebaseAuth.getInstance().signInAnonymously();
        menu.findViewById(MenuIds.btnSettings).performClick();
        idle();
        // Each screen is built from the intent the previous one started, following the user's path
        // from the menu through settings to the age screen.
        Activity settings = start(RondaPreferencesActivity.class, shadowOf(menu).getNextStartedActivity());
        tap(settings, "Age");
        RondaAgeConsentActivity age = start(RondaAgeConsentActivity.class, shadowOf(settings).getNextStartedActivity());

        // Pressing the negative button is the age change under test; the app should then switch to
        // guest mode with the guest id and name, have no Firebase user, set both ad tags to 1,
        // turn Play Games auth off, and finish the age screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals("1", AppConfig.guestMode);
        assertEquals("guest-id", PreferencesHelper.get(app).getString("player_game_id", null));
        assertEquals("Guest_42", PreferencesHelper.get(app).getString("player_name", null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        assertFalse(AppConfig.gpgAuth);
        assertTrue(age.isFinishing());
    }

    @Test
    public void ageChangeWithoutTheMenuStillSignsOutAndAppliesAdConfiguration() throws Exception {
        // A process restored on the age screen: no menu has made the Play Games sign-in yet.
        Field auth = PlayGamesAuth.class.getDeclaredField("instance");
        // The private static instance field is cleared by reflection, so that the age screen runs
        // with no Play Games sign-in object.
        auth.setAccessible(true);
        auth.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        FirebaseAuth.getInstance().signInAnonymously();
        start(RondaAgeConsentActivity.class, new Intent(app, RondaAgeConsentActivity.class));

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void gdprEntryOpensTheConsentScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores the EEA flag before the settings screen is built; the consent row is tapped
        // afterwards.
        AppConfig.putSharedBoolean(app, app.getString(R.string.in_eea), true);
        RondaPreferencesActivity settings = openSettings();
        tap(settings, "Ads consent (GDPR)");

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());
        ConsentActivity consent = start(ConsentActivity.class, next);
        // The GDPR question: refusing stores the non-personalized choice and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(ma.solverel.modules.R.id.btDisagree).performClick();
        idle();
        // The refusal is stored in the Cocos2dxPrefsFile preferences under the consent_npa key.
        assertEquals("NON_PERSONALIZED", app.getSharedPreferences("Cocos2dxPrefsFile", 0)
                .getString(app.getString(ma.solverel.modules.R.string.consent_npa), null));
        assertTrue(consent.isFinishing());
    }

    @Test
    public void privacyEntryOpensThePrivacyLink() {
        // The privacy address lives on the AppConfig singleton; the row should start an
        // ACTION_VIEW intent carrying that same URI as its data.
        AppConfig.getInstance().setPrivacyUrl("https://privacy.example/ronda");
        RondaPreferencesActivity settings = openSettings();
        tap(settings, "Privacy policy");

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://privacy.example/ronda"), next.getData());
    }
}
