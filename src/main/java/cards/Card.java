package cards;

import java.util.Collections;
import java.util.List;

/**
 * One card of the 40-card deck: its suit name (the strip file prefix, e.g. "bastos") and its rank
 * (1-7, 10, 11, 12), the sprites that draw it and its place in a hand. Newer form of
 * genie.games.pojo.RondaCardContainer; the callers' other names for rank and suit are aliases.
 */
public class Card {

	private String name;
	private int rank;
	private org.andengine.entity.Entity sprite, faceSprite, backSprite;
	private float x, y;
	private boolean onTable, played;
	private String side;

	public Card(String name, int rank) {
		this.name = name;
		this.rank = rank;
	}

	public int getRank() { return rank; }
	public int getCode() { return rank; }
	public int getValue() { return rank; }
	public int getNumber() { return rank; }
	public void setCode(int rank) { this.rank = rank; }

	public String getName() { return name; }
	public String getFilename() { return name; }
	public String getSuit() { return name; }
	public String getLabel() { return name; }

	/** Same rank: a card captures the table card it matches. */
	public boolean matches(Card other) { return other != null && other.rank == rank; }
	public boolean hasSameRank(Card other) { return matches(other); }
	public boolean hasSameSuit(Card other) { return other != null && name != null && name.equals(other.name); }

	public org.andengine.entity.Entity getSprite() { return sprite; }
	public void setSprite(org.andengine.entity.Entity sprite) { this.sprite = sprite; }
	/** The face-up sprite of an opponent's card, shown when it is played. */
	public org.andengine.entity.Entity getFaceSprite() { return faceSprite; }
	public void setFaceSprite(org.andengine.entity.Entity faceSprite) { this.faceSprite = faceSprite; }
	public void setFrontSprite(org.andengine.entity.Entity faceSprite) { this.faceSprite = faceSprite; }
	public org.andengine.entity.Entity getBackSprite() { return backSprite; }
	public void setBackSprite(org.andengine.entity.Entity backSprite) { this.backSprite = backSprite; }

	/** Position of the card in its hand. */
	public float getX() { return x; }
	public void setX(float x) { this.x = x; }
	public float getY() { return y; }
	public void setY(float y) { this.y = y; }

	public boolean isOnTable() { return onTable; }
	public void setOnTable(boolean onTable) { this.onTable = onTable; }
	public void setDealt(Boolean dealt) { this.onTable = dealt != null && dealt; }
	public boolean isPlayed() { return played; }
	public void setPlayed(boolean played) { this.played = played; }

	/** "S" for the server (or dealer) side, "C" for the client side. */
	public String getSide() { return side; }
	public void setSide(String side) { this.side = side; }
	public void setOwner(String side) { this.side = side; }

	/** Deals a hand of three cards from the front of the deck; see CardPile.drawFrom. */
	public static boolean fillFrom(CardPile pile, List<Card> deck) { return pile.drawFrom(deck); }
	public static boolean deal(CardPile pile, List<Card> deck) { return pile.drawFrom(deck); }

	/** A new shuffled deck of the four suits times the ten ranks. */
	public static List<Card> newDeck(String... suits) {
		List<Card> deck = new java.util.ArrayList<>();
		for (String suit : suits) {
			for (int rank : RANKS) {
				deck.add(new Card(suit, rank));
			}
		}
		Collections.shuffle(deck);
		return deck;
	}

	/** The ten ranks in play order; 7 is followed by 10. */
	public static final int[] RANKS = {1, 2, 3, 4, 5, 6, 7, 10, 11, 12};

	@Override
	public String toString() {
		return name + "_" + rank;
	}
}
