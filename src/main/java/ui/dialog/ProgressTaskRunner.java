package ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import app.exception.DetailedAppException;
import callbacks.ValueCallback;
import logging.Logger;
import task.ProgressListener;
import task.ProgressWork;

public abstract class ProgressTaskRunner {

	/**
	 * Executes a task in a background thread and displays its progress in a dialog.
	 *
	 * @param context
	 * 		The context used to create the ProgressDialog.
	 * @param title
	 * 		The title of the progress dialog.
	 * @param icon
	 * 		Resource ID of the icon to be displayed in the progress dialog.
	 * @param taskWork
	 * 		The work to be executed in the background; it reports its progress to a listener.
	 * @param callback
	 * 		Receives the result of the task when it completes without error.
	 */
	public static void runWithProgress(final Context context, final CharSequence title, final int icon,
			final ProgressWork taskWork, final ValueCallback callback) {
		// Without an error callback, failures are only logged.
		runWithProgressAndError(context, title, icon, taskWork, callback, null);
	}

	/**
	 * Runs a task with a progress dialog and an error callback.
	 *
	 * @param context
	 * 		The context in which the task is being run.
	 * @param title
	 * 		The title of the progress dialog.
	 * @param icon
	 * 		The icon of the progress dialog.
	 * @param taskWork
	 * 		The work to be performed in the background.
	 * @param callback
	 * 		The callback to be executed on successful completion of the task.
	 * @param errorCallback
	 * 		The callback to be executed in case of an error during task execution.
	 *
	 */
	public static void runWithProgressAndError(final Context context, final CharSequence title, final int icon,
			final ProgressWork taskWork, final ValueCallback callback,
			final ValueCallback errorCallback) {
		// onPreExecute runs on the UI thread before doInBackground, so the dialog exists before
		// any progress arrives.
		new AsyncTask() {
			private Exception error = null;
			private ProgressDialog dialog;

			// Only the first value is used.
			public void updateProgress(final Integer... progress) {
				this.dialog.setProgress(progress[0]);
			}

			@Override
			public Object doInBackground(final Object[] voids) {
				return this.runTask((Void[]) voids);
			}

			@Override
			public void onPreExecute() {
				this.dialog = new ProgressDialog(context);
				this.dialog.setTitle(title);
				this.dialog.setIcon(icon);
				this.dialog.setIndeterminate(false);
				this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				this.dialog.show();
				super.onPreExecute();
			}

			public Object runTask(final Void... params) {
				try {
					return taskWork.run(new ProgressListener() {
						@Override
						public void onProgress(final int progress) {
							updateProgress(progress);
						}
					});
				} catch (final Exception e) {
					// The failure is kept and reported later in onPostExecute on the UI thread,
					// and null stands in for the result.
					this.error = e;
					return null;
				}
			}

			@Override
			public void onPostExecute(final Object result) {
				// A failed dismiss is only logged, so the callbacks below still run.
				try {
					this.dialog.dismiss();
				} catch (final Exception e) {
					Logger.logError("Error", e);
				}

				if (this.isCancelled()) {
					this.error = new DetailedAppException();
				}

				// Exactly one outcome is delivered: the result, the error callback, or a log
				// entry.
				if (this.error == null) {
					callback.accept(result);
				} else if (errorCallback == null) {
					Logger.logError("Error", this.error);
				} else {
					errorCallback.accept(this.error);
				}

				super.onPostExecute(result);
			}

			@Override
			public void onProgressUpdate(final Object[] values) {
				// Progress values must be Integers.
				this.updateProgress((Integer[]) values);
			}
		}.execute((Object[]) null);
	}

	/**
	 * Keeps the screen on while the activity's window is visible.
	 *
	 * @param activity
	 * 		The activity to keep the screen on.
	 */
	public static void keepScreenOn(final Activity activity) {
		// This method only adds the flag; it stays until the window's flags are changed elsewhere.
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
