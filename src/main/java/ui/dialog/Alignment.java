package ui.dialog;

/**
 * The `Alignment` enum represents the alignment options for text.
 * <p>
 * This enum provides three alignment options:
 * <ul>
 *     <li>LEFT: Align text to the left side</li>
 *     <li>CENTER: Align text to the center</li>
 *     <li>RIGHT: Align text to the right side</li>
 * </ul>
 * </p>
 *
 */
public enum Alignment {

	/**
	 * Constant order fixes the ordinals: LEFT 0, CENTER 1, RIGHT 2.
	 */
	LEFT,

	CENTER,

	RIGHT

}
