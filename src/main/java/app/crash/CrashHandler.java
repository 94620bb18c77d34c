package app.crash;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nortaren.ronda.game.activity.ext.RondaMainActivityExt;

import reporting.ErrorReporter;

/**
 * Process-wide singleton that takes over uncaught exceptions once install is called.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void install(Context c) {
        // The context decides the outcome: null exits at once, and only this activity type can
        // show a dialog.
        this.context = c;
        // Replaces the previous default handler without keeping it, so that handler is never
        // called afterwards.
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

            // A finishing activity gets no dialog, and this returns without exiting.
            if (mainActivity.isFinishing()) {
                return;
            }

            // Only these two messages get a dialog. Any other exception returns without showing
            // anything or exiting.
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

            }

        }

    }
}
