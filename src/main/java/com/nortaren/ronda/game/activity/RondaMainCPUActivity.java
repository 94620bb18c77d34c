/*
 * Plays a Ronda match between the touch player (ownerHand) and a computer player (opponentHand) on
 * an AndEngine scene. resetGame picks the dealer and posts two steps to the main looper in order:
 * dealInitialCards lays cards of distinct ranks on the table, then checkRoundEnd, once both hands
 * are empty, deals new hands through onCpuNextTurn. A touch on a player card, or playTurn for the
 * CPU, goes through throwCard and animateCardMove, and CardMoveListener passes each move to
 * playDarbaSound and onCardPlayed. pickCardToPlay and chooseCardByStrategy choose the CPU card
 * from rank counts of both hands and of the table, and fall back to a random card. When
 * topPlayerName is set, the CPU waits a random time before playing, chat is enabled and the bonus
 * sprite is switched off.
 */
package com.nortaren.ronda.game.activity;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cards.Card;
import cards.CardPile;
import config.AppConfig;
import config.CardGameConfig;
import config.Log;
import model.GameConstants;
import app.ui.layout.LayoutConstants;
import logic.Deck;
import logic.RandomHelper;
import online.zentafen.FirebaseMatchManager;
import prefs.PreferencesHelper;
import reporting.ErrorReporter;
import layers.LayerIds;
import table.CardSlot;

import com.nortaren.ronda.game.activity.ext.RondaMainActivityExt;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;

public class RondaMainCPUActivity extends RondaMainActivityExt {

	/**
	 * gameType is set in the constructor, so it is already "CPU" when onCreateEngineOptions passes
	 * it to loadModeSettings.
	 */
	public RondaMainCPUActivity() {
		gameType = "CPU";
	}
	protected String screenTag = "RondaMainCPU";

	/**
	 * Returns to the main screen.
	 */
	@Override
	protected void onAdClosed(boolean isFinished) {
		Log.error("onBackPressed",  "MPHandle");
		switchToMainScreen(isFinished);
	}

	@Override
	protected void onSceneReady() {
		// Nothing happens when topPlayerName is empty; otherwise the chat button and network flag
		// are set up and the bonus sprite (cafardEffect) is turned off.
		if (TextUtils.isEmpty(topPlayerName)) {
		} else {
			super.showChatButton(true);
			if (chatButton != null && CardGameConfig.getInstance().isSendChat()) {
				if (AppConfig.gpgAuth) {
					networkConnected = true;
					chatButton.setVisible(true);
				}
			}
			CardGameConfig.getInstance().cafardEffect = false;
		}
	}


	@Override
	protected void onRoundEnded() {

	}

	@Override
	protected void sendPlayerState() {
	}

	@Override
	protected void disconnectRemotePlayer() {
	}

	/**
	 * Now and then shows the running bonus sprite; it is removed when touched or when its move ends.
	 */
	private void showBonusButton() {
		// Returns at once unless cafardEffect is on, and while the sprite is still animating, so
		// only one run is on screen at a time.
		if(CardGameConfig.getInstance().cafardEffect == false){
			return;
		}
		if (bannerSprite != null && bannerSprite.isAnimationRunning()) {
			return;
		}
		// nextInt(200) gives 0 to 199, so only the value 7 lets the sprite appear, about once in
		// 200 calls; both the player's touch and playTurn call this method.
		int result  =   RandomHelper.nextInt(200);

		if (result != 7) {
			return;
		}
		// The sprite is built once, attached to the effects layer and reused; later calls only
		// reset its visibility, animation, move and touch area.
		if (bannerSprite == null) {
			bannerSprite = new b3.a_2(580f, 100f, 40f, 29f, cockroachTiles, getVertexBufferObjectManager
					()) {
				@Override
				public boolean v(s3.a_2 pEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {
					// A touch counts only while the sprite is animating and visible; it then hides
					// and unregisters the sprite, gives the player one point and one cafard, and
					// refreshes the score display.
					if (pEvent.isActionDown() && bannerSprite != null && bannerSprite.isAnimationRunning()
							&& bannerSprite.isVisible()) {
						if (snapSound != null && snapSound.isLoaded()
								&& CardGameConfig.getInstance().soundEffect) {
							snapSound.play();
						}

						bannerSprite.setVisible(false);
						bannerSprite.stopAnimation();
						bannerSprite.clearEntityModifiers();
						getGameScene().unregisterTouchArea(bannerSprite);
						ownerHand.addScore(1);
						ownerHand.addCafards(1);
						updateScore(ownerHand);
						return true;
					}
					return false;
				}
			};
			getGameScene().getChildByIndex(LayerIds.EFFECTS_LAYER).attachChild(bannerSprite);
		}
		bannerSprite.setVisible(true);
		bannerSprite.animate(30L);
		// speed is the start y, and the sprite drifts 200 px down as it crosses: from (580, 100)
		// to (-100, 300), or on the coin flip from (580, 400) to (-100, 600), over 8 seconds.
		int speed = 100;
		if (RandomHelper.nextBoolean() == true) {
			speed = 400;
		}
		MoveModifier bannerMove = new MoveModifier(8f,
				580f, -100f, speed, speed + 200,
				new V2.h_2.a_2() {
					public void ignore(b4.e_2 actorEvent, U2.b_2 touchEvent) {
					}

					@Override
					public void c(b4.e_2 actorEvent, Object p2) {
						ignore(actorEvent, (U2.b_2) p2);
					}

					// f hides the sprite and drops its touch area the same way a touch does; c
					// does nothing.
					@Override
					public void f(b4.e_2 actorEvent, Object p2) {
						hideBanner(actorEvent, (U2.b_2) p2);
					}

					private void hideBanner(b4.e_2 actorEvent,
							U2.b_2 touchEvent) {
						bannerSprite.setVisible(false);
						bannerSprite.stopAnimation();
						bannerSprite.clearEntityModifiers();
						getGameScene().unregisterTouchArea(bannerSprite);
					}

				});
		bannerSprite.registerEntityModifier(bannerMove);
		// The touch area is registered for each new run and unregistered again on both exit paths,
		// so the touch handler never stays live on a hidden sprite.
		getGameScene().registerTouchArea(bannerSprite);
	}

	private void placeCard(Card card, CardSlot cslot) {
		// Tile index from rank: ranks 1 to 7 use tiles 0 to 6, and 10, 11 and 12 use tiles 7, 8
		// and 9, e.g. rank 11 uses tile 8.
		int cardOffset = card.getRank() - 1;
		if (card.getRank() > 7) {
			cardOffset = card.getRank() - 1;
			switch (card.getRank()) {
				case 10:
					cardOffset = 7;
					break;
				case 11:
					cardOffset = 8;
					break;
				case 12:
					cardOffset = 9;
					break;
			}

		}
		H3.c_2 currentTileSet = null;
		// The tile set is chosen by the suit prefix of the card name; a name with none of the four
		// prefixes leaves it null.
		if ((card.getName().startsWith(CardGameConfig.suitBastos))) {
			currentTileSet = tileSetOne;
		} else if ((card.getName().startsWith(CardGameConfig.suitOros))) {
			currentTileSet = tileSetThree;
		} else if ((card.getName().startsWith(CardGameConfig.suitEspadas))) {
			currentTileSet = tileSetFour;
		} else if ((card.getName().startsWith(CardGameConfig.suitCopas))) {
			currentTileSet = tileSetTwo;
		}
		b3.a_2 pSprite = new b3.a_2(DECK_X, DECK_Y, LayoutConstants
				.cardWidth  ,
				LayoutConstants.cardHeight,
				currentTileSet, getVertexBufferObjectManager());
		pSprite.setCurrentTileIndex(cardOffset);
		pSprite.setCullingEnabled(true);
		pSprite.setZIndex(0);
		getGameScene().getChildByIndex(LayerIds.CARDS_LAYER).attachChild(pSprite);
		// The card is marked as on the table and set into the slot before its sprite slides from
		// the deck position to the slot in 0.2 seconds.
		card.setSprite(pSprite);
		card.setOnTable(true);
		cslot.setCard(card);
		MoveModifier cardAnim = new MoveModifier(0.2f,
				card.getSprite().getX(), cslot.getX(), card.getSprite().getY(),
				cslot.getY());
		cardAnim.setAutoUnregisterWhenFinished(true);
		card.getSprite().registerEntityModifier(cardAnim);
	}

	/**
	 * Picks the card the CPU plays next. With a pending darba card only a card of
	 * that rank is returned, or null when the chosen card has another rank.
	 *
	 * @param previousCard
	 *            the pending darba card, or null
	 */
	private Card pickCardToPlay(Card previousCard) {
		if (isFinishing() || ownerHand == null)
			return null;

		// A pending darba card is stored as the player's last card, so the level 2 search below
		// looks for a CPU card matching it.
		if (previousCard != null) {
			ownerHand.setLastCard(previousCard);
		} else {
			// Without a pending card, three cases skip the analysis and play the first CPU card: a
			// single card left, a tringa in hand, or two cards of one rank.
			if (opponentHand.getCards().size() == 1) {
				return opponentHand.getCards().get(0);
			} else if (opponentHand.getTringaRank() > 0) {
				//will just pick one without regard
				return opponentHand.getCards().get(0);
			} else if (opponentHand.getCards().size() == 2 && opponentHand.getCards().get(0).getRank() == opponentHand.getCards().get(1).getRank()) {
				return opponentHand.getCards().get(0);
			}
		}

		// The rank counts below feed tkRepeatOpponent and tkRepeatMine, which keep the last rank
		// seen at least twice in the CPU and player hands, or 0 when no rank repeats.
		SparseIntArray cardsRepeatMine = new SparseIntArray();
		SparseIntArray cardsRepeatOpponent = new SparseIntArray();
		SparseArray<TreeSet<Integer>> mineRepeatPossibleOnTable =new SparseArray<>();
		SparseArray<TreeSet<Integer>> oppRepeatPossibleOnTable =new SparseArray<>();
		// Create a HashSet for O(1) lookups
		HashSet<Integer> cardsRepeatOnTableMine = new HashSet<>();
		HashSet<Integer> cardsRepeatOnTableOpponent = new HashSet<>();
		// cardsPossibleWeFollow holds the CPU ranks that match some card in the player's hand.
		HashSet<Integer> cardsPossibleWeFollow = new HashSet<>();

		Integer tkRepeatMine = 0;
		Integer tkRepeatOpponent = 0;

		// Loop through the cards in the opponent's hand
		for (Card opCard : opponentHand.getCards()) {
			cardsRepeatOpponent.put(opCard.getRank(),cardsRepeatOpponent.get(opCard.getRank(),0) + 1);
			if(cardsRepeatOpponent.get(opCard.getRank(),0)>1){
				tkRepeatOpponent = opCard.getRank();
			}

			// Check each card in the current player's hand against the opponent's card
			for (Card mCard : ownerHand.getCards()) {
				if (opCard.matches(mCard)) {
					cardsPossibleWeFollow.add(opCard.getRank());
				}
			}

			// Check each slot on the board to see if the opponent's card matches any of the board's cards
			for (CardSlot s : Deck.getSlots()) {
				// A CPU card matching a table card is recorded with the set collectPossibleRanks
				// fills for its rank, plus the rank itself; a second card of the same rank
				// replaces the set with one built the same way.
				if (s.getCard() != null) {
					if (s.getCard().matches(opCard)) {
						cardsRepeatOnTableOpponent.add(opCard.getRank());

						TreeSet<Integer> list = new TreeSet<>();
						collectPossibleRanks(opCard.getRank(),list);
						list.add(opCard.getRank());
						oppRepeatPossibleOnTable.put(opCard.getRank(), list);
					}
				}
			}
		}

		// Repeat the process for the current player's hand
		for (Card mCard : ownerHand.getCards()) {
			cardsRepeatMine.put(mCard.getRank(), cardsRepeatMine.get(mCard.getRank(), 0) + 1);
			if (cardsRepeatMine.get(mCard.getRank(), 0) > 1) {
				tkRepeatMine = mCard.getRank();
			}

			// Check each slot on the board to see if the current player's card matches any of the board's cards
			for (CardSlot s : Deck.getSlots()) {
				if (s.getCard() != null) {
					if (s.getCard().matches(mCard)) {

						// The same capture data is built for the player's cards, keyed by rank.
						cardsRepeatOnTableMine.add(mCard.getRank());
						TreeSet<Integer> list = new TreeSet<>();
						collectPossibleRanks(mCard.getRank(),list);
						list.add(mCard.getRank());
						mineRepeatPossibleOnTable.put(mCard.getRank(), list);
					}
				}
			}
		}

		Card bestCard = null;

		// Level 3 uses chooseCardByStrategy, level 2 a plain match search, and any other level
		// leaves bestCard null for the random pick below.
		int level = CardGameConfig.getInstance().level;
		// At the hardest level the strategy is only used one time in three
		if (level == 3 && new Random().nextInt(3) != 1) {
			level = 2;
		}
		if (level == 3) {

			bestCard = chooseCardByStrategy
					(cardsPossibleWeFollow, cardsRepeatOnTableOpponent, cardsRepeatOnTableMine,
							oppRepeatPossibleOnTable, mineRepeatPossibleOnTable,
							tkRepeatOpponent, tkRepeatMine);
		} else if (level == 2) {
			// Level 2 takes the first CPU card matching the player's last card, or else the last
			// CPU card whose rank can capture from the table.
			Card matchingCard = null;
			Card oppBestCard = null;
			for (Card opCard : opponentHand.getCards()) {
				if (ownerHand.getLastCard() != null) {
					if (opCard.matches(ownerHand.getLastCard())) {
						matchingCard = opCard;
						break;
					} else if (!cardsRepeatOnTableOpponent.isEmpty() && cardsRepeatOnTableOpponent
							.contains(opCard.getRank())) {
						oppBestCard = opCard;
					}
				} else if (!cardsRepeatOnTableOpponent.isEmpty() && cardsRepeatOnTableOpponent
						.contains(opCard.getRank())) {
					oppBestCard = opCard;
				}
			}

			// With a pending darba card only the match counts, so oppBestCard is dropped.
			if (matchingCard != null||previousCard!=null) {
				bestCard = matchingCard;
			} else {
				bestCard = oppBestCard;
			}

		}

		// With a pending darba card the result is returned as it is, possibly null, and never
		// replaced by a random card; e.g. a chosen rank 5 against a pending rank 3 gives null.
		if (previousCard != null) {
			if (bestCard != null &&  bestCard.getRank()!= previousCard
					.getRank()) {
				bestCard = null;
			}
			return bestCard;
		}
		// Any null choice, including a null from chooseCardByStrategy, becomes a uniformly random
		// CPU card.
		if(bestCard==null){
			Random r = new Random();
			int randIndex = r.nextInt(opponentHand.getCards().size());
			bestCard = opponentHand.getCards().get(randIndex);
		}
		return bestCard;
	}

	private void checkRoundEnd() {
		if (isFinishing() || ownerHand == null)
			return;
		// The round ends only when both hands are empty; a null card list counts as empty.
		if (ownerHand.getCards() != null) {
			if (!ownerHand.getCards().isEmpty())
				return;
		}

		if (opponentHand.getCards() != null) {
			if (!opponentHand.getCards().isEmpty())
				return;
		}

		// Both turn flags are cleared before scoring; if applyGameResult returns false, the game
		// goes on and onCpuNextTurn deals the next hands.
		ownerHand.setMyTurn(false);//to reset
		opponentHand.setMyTurn(false);//to reset

		darbaCount = 0;
		boolean isResult = applyGameResult("");
		if (!isResult) {
			onCpuNextTurn();
		}
	}

	private void layoutCards(CardPile board) {
		if (isFinishing() || ownerHand == null)
			return;
		// Both ranks are cleared and then set from this hand alone: a rank reaching two copies
		// becomes the ronda rank, one reaching three or more the tringa rank; e.g. ranks 4, 4, 4
		// set ronda 4 on the second card and tringa 4 on the third.
		board.setRondaRank(0);
		board.setTringaRank(0);
		SparseIntArray tracker = new SparseIntArray(); // Initialize a SparseIntArray
		// Iterate through the number of cards to be laid out
		for (int num = 0; num < board.getCards().size(); num++) {
			// Get the current card to be laid out
			Card currentCard = board.getCards().get(num);
			// Increment the tracking value associated with this card's rank
			tracker.put(currentCard.getRank(), tracker.get(currentCard.getRank(), 0) + 1);
			// Remember a rank held twice
			if (tracker.get(currentCard.getRank()) == 2) {
				board.setRondaRank(currentCard.getRank());
			}
			// Remember a rank held more than twice
			else if (tracker.get(currentCard.getRank()) > 2) {
				board.setTringaRank(currentCard.getRank());
			}

			// Same rank-to-tile mapping as in placeCard.
			int cardOffset = currentCard.getRank() - 1;
			if (currentCard.getRank() > 7) {
				cardOffset = currentCard.getRank() - 1;
				switch (currentCard.getRank()) {
					case 10:
						cardOffset = 7;
						break;
					case 11:
						cardOffset = 8;
						break;
					case 12:
						cardOffset = 9;
						break;
				}

			}
			H3.c_2 currentTileSet = null;
			if ((currentCard.getName().startsWith(CardGameConfig.suitBastos))) {
				currentTileSet = tileSetOne;
			} else if ((currentCard.getName().startsWith(CardGameConfig.suitOros))) {
				currentTileSet = tileSetThree;
			} else if ((currentCard.getName().startsWith(CardGameConfig.suitEspadas))) {
				currentTileSet = tileSetFour;
			} else if ((currentCard.getName().startsWith(CardGameConfig.suitCopas))) {
				currentTileSet = tileSetTwo;
			}

			// Cards sit side by side with a 10 px gap; e.g. with cardWidth 60 the third card is at
			// centerOffsetX + 140. The owner's row is at the bottom of an 800 px height, the
			// opponent's at labelOffset.
			float sX = LayoutConstants.centerOffsetX + (LayoutConstants.cardWidth + 10) * num;
			float sY = board == ownerHand ? (CAMERA_HEIGHT - LayoutConstants.cardHeight - LayoutConstants.labelOffset) :
					LayoutConstants.labelOffset;

			currentCard.setX(sX);
			currentCard.setY(sY);

			// A CPU card gets a hidden face sprite and shows the back marker dealerMarkers[num] at
			// (3, rowsLast); the marker stays its sprite until animateCardMove swaps in the face,
			// so dealerMarkers needs an entry for every card position.
			if (board == opponentHand) {
				b3.a_2 pSprite = new b3.a_2(sX, sY, LayoutConstants.cardWidth, LayoutConstants.cardHeight,
						currentTileSet, getVertexBufferObjectManager());
				pSprite.setCullingEnabled(true);
				pSprite.setCurrentTileIndex(cardOffset);
				pSprite.setVisible(false);
				pSprite.setZIndex(10);
				getGameScene().getChildByIndex(LayerIds.CARDS_LAYER).attachChild(pSprite);
				currentCard.setFaceSprite(pSprite);
				dealerMarkers[num].setX(3.0f);
				dealerMarkers[num].setY(LayoutConstants.rowsLast);
				dealerMarkers[num].setVisible(true);
				currentCard.setSprite(dealerMarkers[num]);
				currentCard.setBackSprite(dealerMarkers[num]);
			} else {
				// The player's sprite is built at (3, rowsLast) and registered as a touch area;
				// the row position computed above is only stored on the card.
				b3.a_2 pSprite = new b3.a_2(3f, LayoutConstants.rowsLast, LayoutConstants.cardWidth, LayoutConstants.cardHeight,
						currentTileSet, getVertexBufferObjectManager()) {
					@Override
					public boolean v(s3.a_2 pEvent, float pTouchAreaLocalX, float
							pTouchAreaLocalY) {
						// A touch plays the card only on the player's turn and, with a pending
						// darba card, only for a card of that rank; the turn flag is cleared
						// before throwCard, so a second touch is refused.
						if (pEvent.isActionDown()) {
							if (!ownerHand.isMyTurn()) {
								return false;
							}
							if (lastDarbaCard != null) {
								if (currentCard.getRank() != lastDarbaCard.getRank()) {
									return false;
								}
								hideNumberSprites();
							}
							showBonusButton();
							currentCard.setPlayed(true);
							ownerHand.setMyTurn(false);
							throwCard(board, currentCard, true, false, false);
							return true;
						}
						return false;
					}
				};
				getGameScene().registerTouchArea(pSprite);
				pSprite.setCurrentTileIndex(cardOffset);
				pSprite.setCullingEnabled(true);
				pSprite.setZIndex(10);
				getGameScene().getChildByIndex(LayerIds.CARDS_LAYER).attachChild(pSprite);
				currentCard.setSprite(pSprite);
			}

		}
		showScoreEffects(board);
	}

	private void dealInitialCards() {
		if (isFinishing() || ownerHand == null) {
			return;
		}

		if (cardDeck.isEmpty()) {
			return;
		}
		// The slots are emptied before new table cards are placed.
		Deck.clearSlots();

		int initialCardNumber = 40;
		// Integer division rounds 40 down to a multiple of twice columnCount, and the remainder
		// goes to the table; e.g. columnCount 3 gives 36 and four table cards, while an exact
		// multiple gives none.
		int cardSlotsOnBoard = initialCardNumber / (LayoutConstants.columnCount * 2) * (LayoutConstants.columnCount * 2);
		int cardsOnBoard = initialCardNumber - cardSlotsOnBoard;
		if (cardsOnBoard > 0) {


			// Arrays.asList wraps the array returned by Deck.getSlots(), so the shuffle reorders
			// that array, and the first cardsOnBoard slots receive cards.
			List<CardSlot> slots = Arrays.asList(Deck.getSlots());
			Collections.shuffle(slots);

			// Create an ArrayList to track the card ranks that have been used
			List<Integer> rankTracker = new ArrayList<>();

			// Iterate through the number of cards to be placed on the board
			for (int num = 0; num < cardsOnBoard; num++) {
				Card c = cardDeck.get(0);
				int iCards = 0;
				// Check if the rank of the current card is already in the rankTracker list
				while (rankTracker.contains(c.getRank())) {
					iCards++;
					c = cardDeck.get(iCards);
				}
				rankTracker.add(c.getRank());
				placeCard(c, slots.get(num));
				cardDeck.remove(c);
			}
		}
	}

	/**
	 * Returns a CPU card, or null, which pickCardToPlay turns into a random card unless a darba
	 * card is pending. The "Mine" arguments describe the player's hand and the "Opponent" ones the
	 * CPU hand. Which sides can capture from the table chooses the branch, and the final loop
	 * plays the first CPU card able to capture.
	 */
	private Card chooseCardByStrategy
			(HashSet<Integer> cardsPossibleWeFollow,
			 HashSet<Integer> cardsRepeatOnTableOpponent,
			 HashSet<Integer> cardsRepeatOnTableMine,
			 SparseArray<TreeSet<Integer>> oppRepeatPossibleOnTable,
			 SparseArray<TreeSet<Integer>> mineRepeatPossibleOnTable,
			 Integer tkRepeatOpponent,
			 Integer tkRepeatMine) {


		if (lastDarbaCard != null) {
			// Only a card of the darba rank may be played
			for (Card opCard : opponentHand.getCards()) {
				if (lastDarbaCard.getRank() == opCard.getRank()) {
					return opCard;
				}
			}
			return null;
		}
		// Neither side can take cards from the table
		else if (mineRepeatPossibleOnTable.size() == 0 && (oppRepeatPossibleOnTable.size() == 0)) {

			// With no captures on either side, null is returned when there are as many followable
			// ranks as CPU cards; with no repeated rank in either hand, the first unfollowable
			// card is played.
			if (!cardsPossibleWeFollow.isEmpty()) {
				if (cardsPossibleWeFollow.size() == opponentHand.getCards().size()) {
					return null;
				} else if (tkRepeatOpponent == 0 && tkRepeatMine == 0) {
					// Play a card the player cannot follow
					for (Card opCard : opponentHand.getCards()) {
						if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
							return opCard;
						}
					}
					return null;

				} else if (tkRepeatOpponent > 0 && tkRepeatMine > 0) {
					if (tkRepeatOpponent.equals(tkRepeatMine)) {
						if (cardsPossibleWeFollow.size() == 1) {
							for (Card opCard : opponentHand.getCards()) {
								if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
									return opCard;
								}
							}
						} else {
							return null;
						}
					} else {
						if (cardsPossibleWeFollow.size() == 2) {
							for (Card opCard : opponentHand.getCards()) {
								if (!tkRepeatOpponent.equals(opCard.getRank())) {
									return opCard;
								}
							}
						} else if (ownerHand.getCards().size() == 3) {
							for (Card opCard : opponentHand.getCards()) {
								if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
									return opCard;
								}
							}
						} else {
							for (Card opCard : opponentHand.getCards()) {
								if (cardsPossibleWeFollow.contains(opCard.getRank())) {

									return opCard;
								}
							}
						}
						return null;

					}
				} else if (tkRepeatOpponent > 0) {
					for (Card opCard : opponentHand.getCards()) {
						if (tkRepeatOpponent.equals(opCard.getRank())) {
							return opCard;
						}
					}
					return null;

				} else {
					// Only the player repeats a rank: a CPU card of that rank if it can be
					// followed, otherwise the first unfollowable card.
					if (tkRepeatMine > 0) {
						if (cardsPossibleWeFollow.contains(tkRepeatMine)) {
							for (Card opCard : opponentHand.getCards()) {
								if (tkRepeatMine.equals(opCard.getRank())) {
									return opCard;
								}
							}
						} else {
							for (Card opCard : opponentHand.getCards()) {
								if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
									return opCard;
								}
							}
						}
						return null;
					}
				}

			}
		}

		// Both sides can take cards from the table
		else if (mineRepeatPossibleOnTable.size() > 0 && oppRepeatPossibleOnTable.size() > 0) {
			// bestCard starts as a card built with rank -1, which the checks below
			// (bestCard.getRank() == -1) treat as no card kept back.
			Card bestCard = new Card(null, -1);
			// bestCard becomes the first CPU card that matches the player's last card and can be
			// followed, unless the CPU's repeated rank equals that last card's rank; its rank is
			// then kept out of the picks below.
			if (ownerHand.getLastCard() != null) {
				for (Card opCard : opponentHand.getCards()) {
					if (ownerHand.getLastCard() != null) {
						if (opCard.matches(ownerHand.getLastCard())) {
							if (cardsPossibleWeFollow.contains(opCard.getRank())) {
								if (!tkRepeatOpponent.equals(ownerHand.getLastCard().getRank())) {
									bestCard = opCard;
									break;
								}
							}
						}
					}
				}
			}

			// With several player capture ranks, veryBad becomes the first CPU capture rank whose
			// set holds all of the player's capture ranks, or else the one with the largest set;
			// the CPU plays that rank, or its first card off bestCard's rank when veryBad stays 0.
			if (mineRepeatPossibleOnTable.size() != 1) {
				int min = 0;
				Integer veryBad = 0;
				for (int oInt = 0; oInt < oppRepeatPossibleOnTable.size(); oInt++) {
					int key = oppRepeatPossibleOnTable.keyAt(oInt);
					TreeSet<Integer> ranks = oppRepeatPossibleOnTable.get(key);

					if (bestCard.getRank() != key) {

						if (ranks.containsAll(cardsRepeatOnTableMine)) {
							veryBad = key;
							break;
						} else if (min < ranks.size()) {
							min = ranks.size();
							veryBad = key;
						}
					}
				}
				Card  toRemove = null;
				for (Card opCard : opponentHand.getCards()) {
					if (bestCard.getRank() == opCard.getRank()) {
						continue;
					}
					if (veryBad > 0) {
						if (veryBad.equals(opCard.getRank())) {
							toRemove = opCard;
							break;
						}
					} else {
						toRemove = opCard;
						break;
					}
				}

				if (toRemove != null) {
					return toRemove;
				}
			} else {

				// With one player capture rank, the CPU plays that rank at once when the rank can
				// be followed and no card is kept back.
				Card avoidMax = null;
				if (cardsPossibleWeFollow.contains(mineRepeatPossibleOnTable
						.keyAt(0))) {
					for (Card opCard : opponentHand.getCards()) {
						if (bestCard.getRank() == -1) {
							if (mineRepeatPossibleOnTable
									.keyAt(0) == opCard.getRank()) {
								return opCard;
							}
						}
					}
				}

				// avoidMax becomes a CPU card of the player's capture rank when a CPU capture set,
				// other than bestCard's rank, contains that rank; max starts at 13, and only
				// smaller set sizes update it.
				int max = 13;
				for (int oInt = 0; oInt < oppRepeatPossibleOnTable.size(); oInt++) {
					int key = oppRepeatPossibleOnTable.keyAt(oInt);
					TreeSet<Integer> ranks = oppRepeatPossibleOnTable.get(key);
					if (bestCard.getRank() != key) {
						if (ranks
								.contains(mineRepeatPossibleOnTable.keyAt(0))) {
							for (Card opCard : opponentHand.getCards()) {

								if (mineRepeatPossibleOnTable.keyAt(0) == opCard
										.getRank()) {
									if (max > ranks.size()) {
										max = ranks.size();
										avoidMax = opCard;

									}
								}
							}
						}
					}
				}

				// Fallbacks: with a kept card, the last CPU card of another rank; otherwise the
				// last CPU card of the player's last-card rank.
				if (avoidMax == null) {
					if(bestCard.getRank()>0){

						for (Card opCard : opponentHand.getCards()) {
							if (bestCard.getRank() != opCard.getRank()) {
								avoidMax =  opCard;
							}
						}
					}else {
						for (Card opCard : opponentHand.getCards()) {
							if (ownerHand.getLastCard() != null) {
								if(ownerHand.getLastCard().getRank() ==opCard.getRank()){
									avoidMax =  opCard;
								}
							}
						}
					}
				}

				if (avoidMax != null) {
					return avoidMax;
				}

			}

		} else {
			// Only the player can take cards from the table
			if (mineRepeatPossibleOnTable.size() > 0) {
				// Equal repeated ranks on both sides give null, and a repeat only in the CPU hand
				// is played at once.
				if (tkRepeatOpponent > 0 && tkRepeatMine > 0) {
					if (tkRepeatOpponent.equals(tkRepeatMine)) {
						return null;
					}
				} else if (tkRepeatOpponent > 0) {
					for (Card opCard : opponentHand.getCards()) {
						if (tkRepeatOpponent.equals(opCard.getRank())) {
							return opCard;
						}
					}
				}
				// Two followable ranks give null; otherwise nextRank is one above the highest rank
				// of each player capture set (TreeSet.last()), e.g. {3, 4} gives 5, and the first
				// CPU card neither of that rank nor followable is played.
				if (cardsPossibleWeFollow.size() == 2) {
					return null;
				}
				for (int oInt = 0; oInt < mineRepeatPossibleOnTable.size(); oInt++) {
					int key = mineRepeatPossibleOnTable.keyAt(oInt);
					TreeSet<Integer> ranks = mineRepeatPossibleOnTable.get(key);

					Integer nextRank = ranks.last() + 1;
					for (Card opCard : opponentHand.getCards()) {
						if (!nextRank
								.equals(opCard.getRank())) {
							if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
								return opCard;
							}
						}
					}
				}
				return null;

			} else if (oppRepeatPossibleOnTable.size() > 0) {

					// When there are as many CPU capture ranks as CPU cards, the highest-ranked
					// card is played, the first one on ties.
					if (oppRepeatPossibleOnTable.size() == opponentHand.getCards().size()) {

						Card bigestDiff = opponentHand.getCards().get(0);
						Integer max = bigestDiff.getRank();
						for (Card opCard : opponentHand.getCards()) {
							if (max < opCard.getRank()) {
								max = opCard.getRank();
								bigestDiff = opCard;
							}
						}
						return bigestDiff;

					} else if (oppRepeatPossibleOnTable.size() == 2) {
						// Two capture ranks and nothing followable: the repeated rank if there is
						// one, else the first card that neither captures nor can be followed.
						if (cardsPossibleWeFollow.isEmpty()) {
							if (tkRepeatOpponent > 0) {
								for (Card opCard : opponentHand.getCards()) {
									if (tkRepeatOpponent.equals(opCard.getRank())) {
										return opCard;
									}
								}
							} else {
								for (Card opCard : opponentHand.getCards()) {
									if (oppRepeatPossibleOnTable
											.indexOfKey(opCard.getRank()) < 0) {
										if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
											return opCard;
										}

									}
								}
							}
							return null;

						} else {
							// With followable ranks, the highest rank that cannot be followed is
							// chosen, starting from the first card, which is returned even when it
							// can be followed.
							Card bigestDiff = opponentHand.getCards().get(0);
							Integer max = bigestDiff.getRank();
							for (Card opCard : opponentHand.getCards()) {
								if (max < opCard.getRank()) {
									if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
										max = opCard.getRank();
										bigestDiff = opCard;
									}
								}
							}
							return bigestDiff;

						}
					} else if (oppRepeatPossibleOnTable.size() == 1) {
						// One capture rank and nothing followable: the card matching the player's
						// last card when that rank captures, null when only one card is on the
						// table, else the first card that cannot capture.
						if (cardsPossibleWeFollow.isEmpty()) {
							if (ownerHand.getLastCard() != null) {
								if (cardsRepeatOnTableOpponent.contains(ownerHand.getLastCard().getRank())) {
									for (Card opCard : opponentHand.getCards()) {
										if (ownerHand.getLastCard().getRank() == opCard.getRank()) {
											return opCard;
										}
									}
								}
							}

							int cards = 0;
							for (CardSlot s : Deck.getSlots()) {
								if (s.getCard() != null) {
									cards++;
								}
							}
							if (cards == 1) {
								return null;
							}
							for (Card opCard : opponentHand.getCards()) {
								if (oppRepeatPossibleOnTable.indexOfKey(opCard.getRank()) < 0) {
									return opCard;
								}
							}
						} else if (cardsPossibleWeFollow.size() == 1) {
							// One followable rank: with two CPU cards, the capturing one; with
							// equal repeats on both sides, the first card off that rank; with a
							// CPU repeat, that rank; else the first card that neither captures nor
							// can be followed.
							if (opponentHand.getCards().size() == 2) {
								for (Card opCard : opponentHand.getCards()) {
									if (oppRepeatPossibleOnTable.indexOfKey(opCard.getRank()) >= 0) {
										return opCard;
									}
								}
							} else if (tkRepeatOpponent > 0 && tkRepeatMine > 0
									&& tkRepeatOpponent.equals(tkRepeatMine)) {
								for (Card opCard : opponentHand.getCards()) {
									if (!tkRepeatOpponent.equals(opCard.getRank())) {
										return opCard;
									}
								}
							} else if (tkRepeatOpponent > 0) {
								for (Card opCard : opponentHand.getCards()) {
									if (tkRepeatOpponent.equals(opCard.getRank())) {
										return opCard;
									}
								}
							} else {
								for (Card opCard : opponentHand.getCards()) {
									if (oppRepeatPossibleOnTable.indexOfKey(opCard.getRank()) < 0) {
										if (!cardsPossibleWeFollow.contains(opCard.getRank())) {
											return opCard;
										}
									}
								}
							}
						}
					}

			}

		}
		// Any branch that chose nothing ends here: the first CPU card able to capture, or null.
		for (Card opCard : opponentHand.getCards()) {
			if (oppRepeatPossibleOnTable.indexOfKey(opCard.getRank()) >= 0) {
				return opCard;
			}
		}
		return null;
	}

	/**
	 * Plays the CPU's card for this turn.
	 */
	private void playTurn() {
		// With a pending darba card, a null choice ends the turn before throwCard, after the
		// player's turn flag has already been cleared.
		Card c = pickCardToPlay(lastDarbaCard);
		ownerHand.setMyTurn(false);//to reset
		if (lastDarbaCard != null) {
			if (c == null)
				return;
			hideNumberSprites();
		}

		throwCard(opponentHand, c, true, false, false);
		showBonusButton();
	}

	@Override
	public synchronized void throwCard(final CardPile hand, final Card pickedCard,
			final boolean isAnimated, final boolean isPlayerCard, final boolean drawn) {


		// Pending handlers are stopped and the center text is cleared before the card leaves the
		// hand.
		stopHandlers();

		if (centerDisc != null && centerDisc.getChildByTag(CENTER_TEXT_TAG) !=
				null) {
			if (centerDisc.getChildByTag(CENTER_TEXT_TAG) instanceof
					d3.b_2) {
				((d3.b_2) centerDisc.getChildByTag(CENTER_TEXT_TAG)).setText("");
			}
		}

		// playCard returns the target slot; the move takes 0.5 seconds from the card's stored x
		// and y to that slot.
		CardSlot cslot = playCard(pickedCard, hand);
		animateCardMove(pickedCard,pickedCard.getX(),
				cslot.getX(),
				pickedCard.getY(),
				cslot.getY(), 0, null, cslot, hand, 0.5f,
				isAnimated, isPlayerCard, drawn);
	}

	/**
	 * Carries the card, slot index, source and target slots, pile and animate flag to the game
	 * callbacks: c calls playDarbaSound through previewMove, f calls onCardPlayed through
	 * confirmMove, and both return when the activity is finishing.
	 */
	private final class CardMoveListener implements V2.h_2.a_2 {
		private Card card;
		private Integer slot;
		private CardPile board;
		private CardSlot source;
		private CardSlot target;
		/**
		 * forced receives the animate flag passed to animateCardMove.
		 */
		private boolean forced;
		private CardMoveListener(Card card, Integer slot, CardSlot source, CardSlot target,
								  CardPile board, boolean forced) {
			this.card = card;
			this.board = board;
			this.slot = slot;
			this.source = source;
			this.target = target;
			this.forced = forced;
		}


		public void confirmMove(b4.e_2 actorEvent, U2.b_2 touchEvent) {
			if (isFinishing() || ownerHand == null)
				return;
			onCardPlayed(forced,board,card,target,source,false,slot);
		}

		public void previewMove(b4.e_2 actorEvent, U2.b_2 touchEvent) {
			if (isFinishing() || ownerHand == null)
				return;
			playDarbaSound(forced,
					board, card, target, slot);
		}

		@Override
		public void c(b4.e_2 actorEvent, Object p2) {
			previewMove(actorEvent, (U2.b_2) p2);
		}

		@Override
		public void f(b4.e_2 actorEvent, Object p2) {
			confirmMove(actorEvent, (U2.b_2) p2);
		}
	}
	@Override
	public void animateCardMove(Card card, float fromX, float toX,
			float fromY, float toY, final Integer slot, final CardSlot source, final
										CardSlot target,
			final CardPile board, float speed, final boolean animate,
			final boolean result, final boolean drawn) {
		if (isFinishing()||ownerHand==null) return;
		MoveModifier cardAnim = new MoveModifier(speed,fromX,
				toX, fromY, toY, new CardMoveListener(card, slot, source, target, board, animate));
		// An animated CPU card swaps its back marker for the face sprite built in layoutCards, so
		// it moves face up.
		if (animate) {
			if (board == opponentHand) {
				card.getSprite().setVisible(false);
				card.setSprite(card.getFaceSprite());
				card.getSprite().setVisible(true);
			}
		}
		card.getSprite().setZIndex(15);// draw above the other cards
		card.getSprite().registerEntityModifier(cardAnim);
		// The raised z-index of 15, above hand cards at 10 and table cards at 0, takes effect only
		// after the layer is re-sorted.
		getGameScene().getChildByIndex(LayerIds.CARDS_LAYER).sortChildren();
	}


	@Override
	public void resetGame(boolean isReset) {
		if(isFinishing()||ownerHand==null){
			return;
		}
		// A new start date and session id are set for each deal, before super.resetGame runs.
		gameStartDate = new Date();
		sessionId = UUID.randomUUID().toString();

		super.resetGame(isReset);
		getGameScene().getChildByIndex(LayerIds.TABLE_LAYER).setVisible(true);

		// A reset swaps the dealer; a new game picks one at random through chooseDealer.
		if (isReset) {
			isDealer = !isDealer;
		} else {
			chooseDealer();
		}

		// The badge is created once; its y marks the dealer, 761 when isDealer and 2.5 otherwise.
		if (scoreBadge == null) {
			scoreBadge = new Sprite
					(332f, 0f,handDispatchTexture, getVertexBufferObjectManager());
			// 770/771: GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
			scoreBadge.setBlendFunction(770, 771);
			getGameScene().getChildByIndex(LayerIds.BADGE_LAYER).attachChild(scoreBadge);
		}

		if (isDealer) {
			scoreBadge.setY(761);
		} else {
			scoreBadge.setY(2.5f);
		}

		// Table cards are dealt after 500 ms and checkRoundEnd runs after 700 ms, both on the main
		// looper, so the table is laid before any hands are dealt.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dealInitialCards();
			}
		}, 500);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {

				checkRoundEnd();
			}
		}, 700);
	}

	@Override
	protected void scheduleOpponentMove() {
		if (isFinishing() || ownerHand == null) {
			return;
		}
		if (gameOver) {
			return;
		}
		// Any queued CPU turn is removed first, so only one stays pending; an exception from the
		// removal is ignored.
		if (cpuTurnHandler != null && cpuTurnRunnable != null) {
			try {
				cpuTurnHandler.removeCallbacks(cpuTurnRunnable);
			} catch (Exception e) {
			}
		}
		if (opponentHand.getCards().isEmpty()) {
			return;
		}
		// With topPlayerName empty the CPU plays at once; otherwise it plays after a random wait.
		if (TextUtils.isEmpty(topPlayerName)) {
			playTurn();
		} else {
			// Wait a random number of seconds before the CPU plays
			int maxSeconds = (int) GameConstants.turnTimeout / 1000;
			// Four times in five delaySeconds is 1 or 2, otherwise maxSeconds (turnTimeout in
			// seconds); the delay is then 1 to delaySeconds whole seconds, e.g. delaySeconds 2
			// gives 1000 or 2000 ms.
			int delaySeconds = new Random().nextInt(5) + 1 != 5 ? (new Random().nextBoolean() ? 2 : 1) : maxSeconds;
			long delay = (new Random().nextInt(delaySeconds) + 1) * 1000;
			cpuTurnRunnable = new Runnable() {
				@Override
				public void run() {
					// The runnable removes itself and checks gameOver again, since the game can
					// end during the wait.
					cpuTurnHandler.removeCallbacks(this);
					if (gameOver) {
						return;
					}
					playTurn();
				}
			};
			cpuTurnHandler.postDelayed(cpuTurnRunnable, delay);
		}
	}

	@Override
	protected void onCpuNextTurn() {
		// Both hands draw from cardDeck; play goes on only when both draws return true, otherwise
		// the game ends.
		boolean oppDarba = opponentHand.drawFrom(cardDeck);
		boolean meDarba =  ownerHand.drawFrom(cardDeck);
		if (deckSprite != null) {
			deckSprite.setVisible(false);
		}
		if (leftoverSprite != null) {
			leftoverSprite.setVisible(false);
		}
		if (meDarba && oppDarba) {
			// consecutiveCount rises with each new deal unless isMakla is set.
			if (!isMakla) {
				consecutiveCount++;
			}
			// When exactly twice columnCount cards remain, a 55 x 88 sprite made from versoTexture
			// is shown at the deck position in place of deckSprite; it is created once.
			if (cardDeck.size() == (LayoutConstants.columnCount * 2)) {
				if (leftoverSprite == null) {
					leftoverSprite = new Sprite(DECK_X, DECK_Y,
							55f, 88f,
							versoTexture, getVertexBufferObjectManager());
					leftoverSprite.setZIndex(0);
					getGameScene().getChildByIndex(LayerIds.TABLE_LAYER).attachChild(leftoverSprite);
				}
				leftoverSprite.setVisible(true);
			} else if (!cardDeck.isEmpty()) {
				if (deckSprite != null) {
					deckSprite.setVisible(true);
				}
			}

			// Last cards are cleared before the new hands are laid out, so level 2 and the
			// strategy do not match against the previous deal.
			opponentHand.setLastCard(null);
			ownerHand.setLastCard(null);
			layoutCards(ownerHand);
			layoutCards(opponentHand);
			evaluateRoundWinner();
			playSequence(gameType);
		} else {
			turnStartTime = 0;
			gameOver = true;
			// counter lets onGameOver run on the first callback only; an anonymous class can
			// change an array element but not a captured local.
			int[] counter = new int[]{1};
			R2.b_2 gameOverDelay = new R2.b_2(1f, true, new
					R2.a_2() {
						@Override
						public void a(R2.b_2 delayedAction) {
							try {
								if(counter[0]==1){
									// Update handlers are cleared before onGameOver; any exception
									// is handled and reported instead of thrown.
									getGameScene().clearUpdateHandlers();
									counter[0]++;
									onGameOver();
								}
							} catch (Exception e) {
								handleException(RondaMainCPUActivity.this, e,
										"CPU-dispatchCardsProcess");
								ErrorReporter.getInstance().report(e);
							}

						}
					});

			getGameScene().registerUpdateHandler(gameOverDelay);
		}
	}

	@Override
	protected void resumeBackgroundMusic() {
		if (CardGameConfig.getInstance().isMusicEnabled() && musicWasPlaying) {
			startMusic();
		}
	}


	private void chooseDealer() {
		if (isFinishing() || ownerHand == null)
			return;
		isDealer = RandomHelper.nextBoolean();
	}


	@Override
	public EngineOptions onCreateEngineOptions() {
		gameMode = "CPU";
		// General and mode settings are loaded before super builds the engine options.
		CardGameConfig.getInstance().loadSettings(PreferencesHelper.getPreferences(this));
		CardGameConfig.getInstance().loadModeSettings(PreferencesHelper.getPreferences(this), gameType);
		if(!TextUtils.isEmpty(topPlayerName)){
			CardGameConfig.getInstance().cafardEffect = false;
		}
		BaseBundle extras = getIntent().getExtras();
		if (extras != null) {
			// isMakla is true only when the extra "isRondaMakla" equals "OK".
			isMakla =  "OK".equals(extras.getString("isRondaMakla"));
		}
		return super.onCreateEngineOptions();
	}

	@Override
	protected void onReplayAfterAd() {
		// Replay after an ad only works when topPlayerName is set.
		if(TextUtils.isEmpty(topPlayerName)){
			return;
		}

		Handler handler = new Handler(Looper.getMainLooper());
		long wait = CardGameConfig.getInstance().getMaxWait();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.removeCallbacks(this);
				Random rand = new Random();
				// One time in three the opponent-left message ends the match; otherwise the game
				// resets with the dealer swapped, the player is registered again through
				// FirebaseMatchManager and the hands are reset.
				boolean probability = rand.nextInt(3) == 0;
				if (probability) {
					showEndMessage(StringResourceIds.resIdOpponentLeft);
				} else {
					resetGame(true);
					String gameId = CardGameConfig.getInstance().resolveGameId(PreferencesHelper
							.getPreferences(RondaMainCPUActivity.this));
					String fauthId = CardGameConfig.getInstance().resolveFauthId(PreferencesHelper
							.getPreferences(RondaMainCPUActivity.this));
					FirebaseMatchManager.getOrCreate(fauthId).registerPlayer(gameId,
							CardGameConfig.getInstance().playerName);
					resetPlayerHands();
				}
			}
		}, wait);
	}

	@Override
	protected void onPostWinning() {
		try {
			// The result is reported only when topPlayerName is set and a match manager exists; an
			// exception from reporting is caught and dropped.
			if (!TextUtils.isEmpty(topPlayerName) && FirebaseMatchManager.getInstance() != null) {
				FirebaseMatchManager.getInstance().reportResult(true, ownerHand.getScore(),
						opponentHand.getScore());
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void dispatchNewRound() {
		// A new round starts only through checkRoundEnd, so it waits until both hands are empty.
		checkRoundEnd();
	}

	@Override
	public void onBackPressed() {
		Log.error("onBackPressed", "onBackPressed");
		try {
			// The game-over dialog replaces the default back action, which runs only if showing
			// the dialog throws.
			showGameOverDialog();
		} catch (Exception e) {
			super.onBackPressed();
		}
	}

	protected void switchToMainScreen(boolean isFinished) {
		Log.error("onBackPressed", "switchToMainScreen");
		if (progressSpinner != null) {
			progressSpinner.setVisibility(View.GONE);
		}
		stopAllSounds();
		// The network flag and both score texts are reset before onBackToOptions, so the next game
		// starts from "0".
		networkConnected = false;
		if (ownerHand.getScoreText() != null) {
			ownerHand.getScoreText().setText("0");
		}
		if (opponentHand.getScoreText() != null) {
			opponentHand.getScoreText().setText("0");
		}
		onBackToOptions();
	}
}
