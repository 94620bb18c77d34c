/*
 * Checks whether the history screens show a sign-in dialog. An anonymously signed-in user gets
 * none. For a signed-out user, the dialog's positive button starts a sign-in activity, and its OK
 * result leaves FirebaseAuth with a current user.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The history screens: the sign-in they ask for. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void signOut() {
        // FirebaseAuth is a process-wide singleton, so signing out here keeps one test's user from
        // suppressing the other test's dialog.
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void signedInUserGetsNoSignInDialog() {
        FirebaseAuth.getInstance().signInAnonymously();
        Robolectric.buildActivity(RondaHistoActivity.class).setup();
        // Runs work posted to the main looper during setup, so any dialog it posts would exist
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInFromTheDialogSignsTheUserIn() {
        RondaHistoActivity2 histo = Robolectric.buildActivity(RondaHistoActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent signIn = shadowOf(histo).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK for the captured sign-in request, as if the sign-in screen had
        // returned successfully.
        shadowOf(histo).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
