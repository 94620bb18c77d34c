package cards;

import java.util.ArrayList;
import java.util.List;

/**
 * One player: the hand, the cards taken, the score and the labels that show them. Newer form of
 * genie.games.pojo.RondaPlayer; the callers' other names for the turn flag and the pair and triple
 * ranks are aliases.
 */
public class CardPile {

	/** Cards dealt per hand. */
	public static final int HAND_SIZE = 3;

	private String name;
	private final List<Card> cards = new ArrayList<>();
	private int score, cafards, captured, darbas, missas;
	private int rondaRank, tringaRank;
	private Card lastCard, selectedCard;
	private boolean myTurn;
	private d3.b_2 scoreText, nameText;

	public CardPile() {
	}

	public CardPile(String name) {
		this.name = name;
	}

	/** The hand; the same list every time, so callers change it in place. */
	public List<Card> getCards() { return cards; }
	/** Replaces the hand; null empties it. */
	public void setCards(List<Card> newCards) {
		cards.clear();
		if (newCards != null) {
			cards.addAll(newCards);
		}
	}
	public boolean hasCards() { return !cards.isEmpty(); }

	/**
	 * Deals a hand of three from the front of the deck, removing them from it. The hand is emptied
	 * first; false, with an empty hand, when the deck holds fewer than three cards.
	 */
	public boolean drawFrom(List<Card> deck) {
		cards.clear();
		if (deck == null || deck.size() < HAND_SIZE) {
			return false;
		}
		for (int i = 0; i < HAND_SIZE; i++) {
			cards.add(deck.remove(0));
		}
		return true;
	}

	public String getName() { return name == null ? "" : name; }
	public void setName(String name) { this.name = name; }
	/** Sets the name and shows it on the name label when there is one. */
	public void setLabel(String name) {
		this.name = name;
		if (nameText != null) {
			nameText.setText(getName());
		}
	}
	public d3.b_2 getNameText() { return nameText; }
	public void setNameText(d3.b_2 nameText) { this.nameText = nameText; }

	/** Rank held twice in the hand (ronda), 0 when none. */
	public int getRondaRank() { return rondaRank; }
	public void setRondaRank(int rank) { this.rondaRank = rank; }
	public void setPairCode(int rank) { this.rondaRank = rank; }
	public void setPairValue(int rank) { this.rondaRank = rank; }
	/** Rank held three times in the hand (tringa), 0 when none. */
	public int getTringaRank() { return tringaRank; }
	public void setTringaRank(int rank) { this.tringaRank = rank; }
	public void setBonusCode(int rank) { this.tringaRank = rank; }
	public void setTripleValue(int rank) { this.tringaRank = rank; }

	/** The card this player put last on the table (a darba answers it). */
	public Card getLastCard() { return lastCard; }
	public void setLastCard(Card lastCard) { this.lastCard = lastCard; }
	public Card getSelectedCard() { return selectedCard; }
	public void setSelectedCard(Card selectedCard) { this.selectedCard = selectedCard; }

	/** Whether this player may play now. */
	public boolean isMyTurn() { return myTurn; }
	public void setMyTurn(boolean myTurn) { this.myTurn = myTurn; }
	public boolean isMayMove() { return myTurn; }
	public void setMayMove(boolean myTurn) { this.myTurn = myTurn; }
	public boolean isPlayable() { return myTurn; }
	public void setPlayable(boolean myTurn) { this.myTurn = myTurn; }
	public boolean isActive() { return myTurn; }
	public void setActive(boolean myTurn) { this.myTurn = myTurn; }

	/** Adds points to the score. */
	public void addScore(int points) { score += points; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }
	public void addCafards(int count) { cafards += count; }
	public int getCafards() { return cafards; }
	/** Cards taken from the table in this deck. */
	public void addCaptured(int count) { captured += count; }
	public int getCaptured() { return captured; }
	public void addDarbas(int count) { darbas += count; }
	public int getDarbas() { return darbas; }
	public void addMissas(int count) { missas += count; }
	public int getMissas() { return missas; }
	/** Clears the counts of one deck: the cards taken, darbas and missas. */
	public void resetRound() {
		captured = 0;
		darbas = 0;
		missas = 0;
		lastCard = null;
		selectedCard = null;
		rondaRank = 0;
		tringaRank = 0;
	}
	/** Clears everything but the name and labels, for a new game. */
	public void resetGame() {
		resetRound();
		cards.clear();
		score = 0;
		cafards = 0;
		myTurn = false;
	}

	/** The label showing the score. */
	public d3.b_2 getScoreText() { return scoreText; }
	public d3.b_2 getScoreLabel() { return scoreText; }
	public void setScoreText(d3.b_2 scoreText) { this.scoreText = scoreText; }

	@Override
	public String toString() {
		return getName() + ":" + score;
	}
}
