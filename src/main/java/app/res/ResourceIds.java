package app.res;

import com.nortaren.ronda.game.activity.R;

/**
 * The ids are static and non-final, so they can be reassigned at runtime.
 */
public abstract class ResourceIds {

	/**
	 * ID of the dialog view.
	 */
	public static int dialogId = R.id.dialog;
	/**
	 * ID of the title view.
	 */
	public static int titleId = R.id.title;

}
