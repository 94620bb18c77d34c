/*
 * Checks under Robolectric that the manifest starts the app as expected: the running Application
 * is a BDApplication, the package's launch intent names SplashActivity, and that activity can be
 * built and brought up with that same intent.
 */
package com.nortaren.ronda.game.activity;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app boots through its manifest: its Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void bootsApplicationThenLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BDApplication);
        // getLaunchIntentForPackage gives null when no activity is declared as the launcher, so
        // the next check guards the getComponent call.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.getWindow().getDecorView());
    }
}
