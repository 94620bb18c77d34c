/*
 * Walks the app's screens in a loop: it builds and sets up each activity, advances the main
 * looper's clock, prints the visible view tree and any dialogs still showing, and then follows the
 * activity that this screen started. The walk stops when no activity was started or when a class
 * comes up a second time, so screens that start each other in a cycle cannot loop forever.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric as a user would: the Application from the manifest, then the
 * launcher activity (or the activity named by -Dactivity=...), then each activity that the app itself starts,
 * printing every screen: its class, the texts and buttons on it and the dialogs it shows.
 * Run: mvn -q test -Dtest=ShowScreen [-Dactivity=com.nortaren.ronda.game.activity.RondaOptionsActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // If the activity property is empty, the walk begins at the launcher intent.
        String first = System.getProperty("activity", "");
        Intent next = first.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, first);
        // seen.add returns false for a class that was already built, and that ends the walk.
        Set<String> seen = new HashSet<>();
        while (next != null && next.getComponent() != null && seen.add(next.getComponent().getClassName())) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // The seconds property sets how far the fake clock moves and defaults to 10; delayed
            // tasks posted by the screen run within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 10)));
            System.out.println("\n=== Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            print(activity.getWindow().getDecorView(), "  ");
            // The list of shown dialogs also keeps dialogs that have since closed, hence the
            // isShowing check; the reset below clears it so the next screen prints only its own
            // dialogs.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.getWindow() != null) {
                    System.out.println("  --- Dialog");
                    print(dialog.getWindow().getDecorView(), "    ");
                }
            }
            ShadowDialog.reset();
            // Takes the intent this screen started; if it started none, the result is null and the
            // loop ends.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is printed as its text, marked if it is a Button; a clickable
        // TextView with empty text instead falls to the next branch and prints its class name and
        // numeric id.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof Button ? "[Button] " : "") + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + " "
                    + view.getId() + "]");
        }
        // Children are printed at the same indent, so nested layouts come out as one flat list.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
