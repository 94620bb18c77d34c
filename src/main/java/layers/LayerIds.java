package layers;

/**
 * Indexes of the game scene's layers (children of the scene, drawn in this order). Every name the
 * game screens use is here; names of one layer share its index.
 */
public final class LayerIds {

	/** Table: background, deck and leftover backs, table cards' place. */
	public static final int TABLE_LAYER = 0, tableLayer = 0, BOARD = 0, GAME_LAYER = 0, LEFTOVER = 0;
	/** Cards in hands and on the table. */
	public static final int CARDS_LAYER = 1, CARDS = 1, cardLayer = 1;
	/** Dealer badge. */
	public static final int BADGE_LAYER = 2;
	/** Score panel. */
	public static final int SCORE_LAYER = 3;
	/** Names and scores of the players. */
	public static final int PLAYER_LAYER = 4;
	/** Cockroach and darba numbers. */
	public static final int EFFECTS_LAYER = 5;
	public static final int MESSAGE_LAYER = 6, MESSAGE = 6;
	public static final int POPUP = 7;
	public static final int MENU = 8;
	public static final int BUTTON_LAYER = 9;
	public static final int OVERLAY_LAYER = 10, OVERLAY = 10;
	public static final int RESULT_LAYER = 11;
	public static final int PROMPT_LAYER = 12;
	public static final int DIALOG_LAYER = 13;
	/** Table panel of the Nearby screen. */
	public static final int TABLE = 14;
	/** Number of layers. */
	public static final int COUNT = 15;

	private LayerIds() {
	}
}
