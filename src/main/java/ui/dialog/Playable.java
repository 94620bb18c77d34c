package ui.dialog;

import app.exception.WrappedAppException;

public interface Playable {

	/**
	 * Stops the current operation or activity.
	 */
	void stop();

	/**
	 * Returns a boolean value indicating whether the object is currently running or not.
	 *
	 * @return true if the object is currently running, false otherwise.
	 */
	boolean isRunning();

	/**
	 * Nested exception type extending WrappedAppException that adds no members of its own.
	 */
	class PlayableBase extends WrappedAppException {}

}
