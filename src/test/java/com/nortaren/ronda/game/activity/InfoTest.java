/*
 * Opens the info screen and gathers the text of every TextView in its window. It then checks that
 * a sample of string resources from each section appears, and that the back button carries its
 * label and finishes the activity.
 */
package com.nortaren.ronda.game.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The info page, as the menu's Info button opens it. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * Walks the view tree depth-first. Button is tested before TextView because Button is a
     * TextView subclass, so button labels stay out of the page text and the last Button reached
     * ends up in back[0].
     */
    private static void collect(View view, StringBuilder texts, Button[] back) {
        if (view instanceof Button) back[0] = (Button) view;
        else if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts, back);
    }

    @Test
    public void showsItsSectionsAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        RondaInfosActivity info = Robolectric.buildActivity(RondaInfosActivity.class,
                new Intent(app, RondaInfosActivity.class)).setup().get();
        StringBuilder texts = new StringBuilder();
        // A one-slot array lets the recursive helper hand the button back to the caller.
        Button[] back = new Button[1];
        collect(info.getWindow().getDecorView(), texts, back);

        String page = texts.toString();
        int[] sections = {StringResourceIds.appTitle, StringResourceIds.introLine2, StringResourceIds.rulesLine4,
                StringResourceIds.playersModeLine4, StringResourceIds.infoTitle, StringResourceIds.versusTitle,
                StringResourceIds.versusGameModeLine6, StringResourceIds.importantNote, StringResourceIds.creditsLine12};
        // The expected string is also the failure message, so a failing run names the missing
        // text.
        for (int id : sections) assertTrue(app.getString(id), page.contains(app.getString(id)));
        assertEquals(app.getString(StringResourceIds.backButton), back[0].getText().toString());

        back[0].performClick();
        assertTrue(info.isFinishing());
    }
}
