package logic;

import app.ui.layout.LayoutConstants;
import table.CardSlot;

/**
 * The table: ten slots, one per rank (two cards of one rank never lie there together, since the
 * second takes the first). Nine form a 3x3 grid; the tenth stands right of the middle row.
 */
public final class Deck {

	private static final CardSlot[] SLOTS = new CardSlot[10];

	static {
		int i = 0;
		for (float y : LayoutConstants.rowsY) {
			for (float x : LayoutConstants.rowsX) {
				SLOTS[i] = new CardSlot(i, x, y);
				i++;
			}
		}
		SLOTS[i] = new CardSlot(i, LayoutConstants.rowsOffsetX, LayoutConstants.rowsOffsetY);
	}

	private Deck() {
	}

	/** The table slots; callers may reorder this array (Arrays.asList + shuffle). */
	public static CardSlot[] getSlots() {
		return SLOTS;
	}

	/** Empties every slot. */
	public static void clearSlots() {
		for (CardSlot slot : SLOTS) {
			slot.setCard(null);
		}
	}

	public static void reset() {
		clearSlots();
	}
}
