package table;

import cards.Card;

/**
 * One place on the table: its screen position and the card lying there (null when empty). Newer
 * form of ronda.game.pojo.RondaCardZone.
 */
public class CardSlot {

	private final int index;
	private final float x, y;
	private Card card;

	public CardSlot(int index, float x, float y) {
		this.index = index;
		this.x = x;
		this.y = y;
	}

	public int getIndex() { return index; }
	public float getX() { return x; }
	public float getY() { return y; }

	public Card getCard() { return card; }
	public void setCard(Card card) { this.card = card; }
	public void place(Card card) { this.card = card; }
	public boolean isEmpty() { return card == null; }

	@Override
	public String toString() {
		return "slot" + index + "=" + card;
	}
}
