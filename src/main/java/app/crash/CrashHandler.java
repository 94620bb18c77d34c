package app.crash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.content.DialogInterface;

import com.nortaren.ronda.game.activity.ext.RondaMainActivityExt;

import reporting.ErrorReporter;

/**
 * Process-wide singleton that takes over uncaught exceptions once install is called.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Application followed;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void install(Context c) {
        // The context decides the outcome: null exits at once, and only a game screen
        // (RondaMainActivityExt) can show a dialog.
        this.context = c;
        // The menu installs it; from then on the screen in front (e.g. a game screen) is the context.
        if (c instanceof Activity && ((Activity) c).getApplication() != followed) {
            followed = ((Activity) c).getApplication();
            followed.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity a) { context = a; }
                public void onActivityCreated(Activity a, Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { }
            });
        }
        // The previous default handler is kept for the crashes that show no dialog.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // A failure while reporting is swallowed, so it cannot hide the original exception.
        try {
            ErrorReporter.getInstance().report(ex);
        } catch (Exception err) {

        }

        ex.printStackTrace();

        if (context == null) System.exit(0);

        if (context instanceof RondaMainActivityExt) {

            RondaMainActivityExt mainActivity = (RondaMainActivityExt) context;

            // A finishing activity gets no dialog: the previous handler gets the crash.
            if (mainActivity.isFinishing()) {
                passOn(thread, ex);
                return;
            }

            // Only these two messages get a dialog. Any other exception goes on to the previous
            // handler.
            if (ex.getMessage() != null && ex.getMessage().contains("No EGLConfig found!")) {

                // Dialogs must be built on the UI thread, not the thread that crashed. Not
                // cancelable, so OK, which exits, is the only way out.
                mainActivity.runOnUiThread(new Runnable() {

                    public void run() {

                        new AlertDialog.Builder(context)
                                .setTitle("ERROR").setCancelable(false)
                                .setMessage("Your phone or android version not supported!")
                                .setNeutralButton(" OK ", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.exit(0);
                                    }
                                }).create().show();
                    }
                });

            } else if (ex.getMessage() != null && ex.getMessage().contains("eglSwapBuffers failed: EGL_SUCCESS")) {

                mainActivity.runOnUiThread(new Runnable() {

                    public void run() {

                        new AlertDialog.Builder(context)
                                .setTitle("ERROR").setCancelable(false)
                                .setMessage("Insufficient space available or just try again.")
                                .setNeutralButton(" OK ", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        System.exit(0);
                                    }
                                }).create().show();
                    }
                });

            } else passOn(thread, ex);

        } else passOn(thread, ex);

    }

    /** A crash that shows no dialog goes on to the handler that was installed before this one. */
    private void passOn(Thread thread, Throwable ex) {
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}
