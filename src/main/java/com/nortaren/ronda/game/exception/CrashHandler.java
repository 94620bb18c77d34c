/*
 * Installs one shared handler for uncaught exceptions that logs each crash and then decides how to
 * end it. init must run first: it stores the context and makes this the default handler, keeping
 * the earlier one. For two known graphics error messages, uncaughtException shows a blocking
 * dialog on the game activity, and its OK button exits the process. Every other crash goes on to
 * the earlier handler.
 */
package com.nortaren.ronda.game.exception;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nortaren.ronda.game.activity.ext.RondaMainActivityExt;

import reporting.ErrorReporter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	public static final String EGL_SWAP_BUFFERS_FAILED_EGL_SUCCESS = "eglSwapBuffers failed: EGL_SUCCESS";
	public static final String NO_EGL_CONFIG_FOUND = "No EGLConfig found!";
	private static CrashHandler INSTANCE = new CrashHandler();
	private Context mContext;
	private Thread.UncaughtExceptionHandler mPrevious;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context pContext) {
		mContext = pContext;
		// Skipping this when the handler is already installed keeps a second init from recording
		// this instance as its own predecessor, which would make passOn call back into
		// uncaughtException without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this)
			mPrevious = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread pThread, Throwable pException) {
		// A failure inside the reporter is swallowed so it cannot stop the rest of the crash
		// handling.
		try {
			ErrorReporter.getInstance().report(pException);
		} catch (Exception e) {
		}
		pException.printStackTrace();

		// Without a context there is no activity to show a dialog on, so the process exits at
		// once.
		if (mContext == null)
			System.exit(0);

		if (!(mContext instanceof RondaMainActivityExt)) {
			passOn(pThread, pException);
			return;
		}

		final RondaMainActivityExt gameActivity = (RondaMainActivityExt) mContext;

		if (gameActivity.isFinishing()) {
			passOn(pThread, pException);
			return;
		}

		// getMessage can be null, so it is checked before contains; the dialog has to be built on
		// the UI thread, hence runOnUiThread.
		if (pException.getMessage() != null && pException.getMessage().contains(NO_EGL_CONFIG_FOUND)) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(mContext).setTitle("ERROR").setCancelable(false)
							.setMessage("Your phone or android version not supported!")
							.setNeutralButton(" OK ", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.exit(0);
								}
							}).create().show();
				}
			});
		} else if (pException.getMessage() != null && pException.getMessage().contains(EGL_SWAP_BUFFERS_FAILED_EGL_SUCCESS)) {
			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(mContext).setTitle("ERROR").setCancelable(false)
							.setMessage("Insufficient space available or just try again.")
							.setNeutralButton(" OK ", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									System.exit(0);
								}
							}).create().show();
				}
			});
		} else
			passOn(pThread, pException);
	}

	/** A crash that shows no dialog goes on to the handler that was installed before this one. */
	private void passOn(Thread pThread, Throwable pException) {
		if (mPrevious != null)
			mPrevious.uncaughtException(pThread, pException);
	}
}
