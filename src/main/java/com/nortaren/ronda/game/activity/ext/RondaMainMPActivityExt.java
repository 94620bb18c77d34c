/*
 * Runs the network side of a two-player online round, exchanging state with the other device as
 * RondaJSON handshakes sent through gameConfig. Cards travel as "filename_code;" strings.
 * prepareDispatch fills both hands from cardDeck and encodes them, and restoreHand and
 * applyDispatchedCards parse such strings back and remove the matching cards from cardDeck.
 * broadcastCards and dispatchNewRound send the deal, then notifyServerReady (or applyRemoteCards
 * on the receiving side) calls onRoundFinished. That method lays out both hands as sprites. A
 * local touch sends a move of type 3 or 4 and throws the card. handleRemoteMove throws the
 * opponent card named in a received move.
 */
package com.nortaren.ronda.game.activity.ext;

import android.opengl.GLES20;
import android.util.SparseIntArray;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import cards.Card;
import cards.CardPile;
import logic.Deck;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import input.TouchPointer;
import layers.LayerIds;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.util.modifier.IModifier;
import table.CardSlot;
import app.text.TextLabel;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import app.ui.layout.LayoutConstants;
import com.nortaren.ronda.game.activity.StringResourceIds;
import config.CardGameConfig;
import config.Log;
import sprites.AnimatedSprite;
import sprites.TexturedSprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ma.solverel.modules.utils.RondaJSON;

// Base activity for online games.
public abstract class RondaMainMPActivityExt extends RondaMainActivityExt {

	protected String pendingMessage = null;

	public RondaMainMPActivityExt() {
		super();
		this.gameType = "Online";
	}

	/**
	 * Sets isAnimating before laying out the hands, so the touch handlers built by layoutHand
	 * reject presses while it stays true. The deck graphic depends on what is left. With exactly
	 * columnCount * 2 cards (8 if columnCount were 4), only the leftover sprite is shown; it is
	 * created and attached once, then reused. With any other non-empty deck the ordinary deck
	 * sprite is shown, and with an empty deck both stay hidden.
	 */
	@Override
	protected synchronized void onRoundFinished(final String whoDealt) {
		opponentHand.setSelectedCard(null);
		ownerHand.setSelectedCard(null);
		isAnimating = true;
		layoutHand(ownerHand);
		layoutHand(opponentHand);

		if (deckSprite != null) {
			deckSprite.setVisible(false);
		}
		if (leftoverSprite != null) {
			leftoverSprite.setVisible(false);
		}
		if (cardDeck.size() == LayoutConstants.columnCount * 2) {
			if (leftoverSprite == null) {
				leftoverSprite = new TexturedSprite(DECK_X,
						DECK_Y, 55f, 88f, versoTexture,
						getVertexBufferObjectManager());
				leftoverSprite.setZIndex(0);
				getGameScene().getChildByIndex(LayerIds.LEFTOVER).attachChild(
						leftoverSprite);
			}
			leftoverSprite.setVisible(true);
		} else if (!cardDeck.isEmpty() && deckSprite != null) {
			deckSprite.setVisible(true);
		}

		playSequence(whoDealt);
		evaluateRoundWinner();
	}

	protected void notifyServerReady() {
		// The round is started here only when applyGameResult returns false, with "SERVER" as the
		// dealing side.
		if(!applyGameResult("SERVER")){
			this.onRoundFinished("SERVER");
		}	
	}

	public void handleRemoteMove(RondaJSON move) {
		
		// onDarba 1 marks a move made while lastDarbaCard was set, as set by the touch handler in
		// layoutHand.
		if(move.onDarba == 1){
			hideNumberSprites();
		}
		
		Card remoteCard = null;
		// Matches on both filename and code and takes the first hit. A move naming no card in the
		// opponent hand is dropped without effect.
		for (final Card opponentCard : opponentHand.getCards()) {
			if (opponentCard.getFilename().equals(move.filename) && opponentCard.getCode() == move.code) {
				remoteCard = opponentCard;
				break;
			}
		}
		if (remoteCard != null) {
			// By throwCard's argument order, this card moves with confirmNow true and mayPlay
			// false, so confirmPlay sends no move message back.
			throwCard(opponentHand, remoteCard, true, true, false);
		}
	}

	/**
	 * Names are from the dealer's view: servercards go into ownerHand and clientcards into
	 * opponentHand. String.split drops trailing empty strings, so "a_1;b_2;" yields two entries.
	 * Both hands are locked before they are rebuilt.
	 */
	protected void applyRemoteCards(String clientcards, String servercards) {
		opponentHand.setMayMove(false);
		ownerHand.setMayMove(false);
		final String[] clientCardArray = clientcards.split(";");
		final String[] serverCardArray = servercards.split(";");
		restoreHand(serverCardArray,ownerHand);
		restoreHand(clientCardArray,opponentHand);
		
		if(!applyGameResult("CLIENT")){
			this.onRoundFinished("CLIENT");
		}
	}

	/**
	 * Places the table cards sent by the dealer. Null or blank input places nothing.
	 */
	protected void applyDispatchedCards(String cards) { 
		if (cards != null && !cards.trim().equals("")) {
			// Slots are taken in shuffled order, one per entry, so there must be no more entries
			// than slots or get fails.
			final List cardSlots = Arrays.asList(Deck.getSlots());
			Collections.shuffle(cardSlots);
			int containerIndex = 0;
			String[] cardArray = cards.split(";");
			for (final String currentCardInfo : cardArray) {
				// Everything from the first dot on is dropped, then the text is split on "_". An
				// entry "abc_11" gives filename "abc" and code 11.
				String filename = currentCardInfo.split("\\.")[0].split("_")[0];
				int cardCode = Integer.parseInt(currentCardInfo.split("\\.")[0].split("_")[1]);
				
				final Card newCard = new Card(filename, cardCode);
				
				placeCard(newCard, (CardSlot) cardSlots.get(containerIndex));
				
				// Removes the first deck card equal by filename and code, so cardDeck no longer
				// offers a card now on the table. The break right after remove keeps the loop from
				// iterating on over the changed list.
				for (final Card currentCard : cardDeck) {
					if (currentCard.getFilename().equals(filename)	&& currentCard.getCode() == cardCode) {
						cardDeck.remove(currentCard);
						break;
					}
				}
				
				containerIndex++;
			}
		}
	}

	/**
	 * Returns false and sends nothing when the deck is empty. Otherwise it fills both hands,
	 * writes servercards and clientcards, and when launchRound is true it also places table cards
	 * and writes them to restcards. Both hands are locked first, and the callers unlock nothing
	 * here.
	 */
	protected boolean prepareDispatch(RondaJSON handshake, boolean launchRound) {
		Log.error("MatchMaker.Matcher.XXX"," onDispatchCardsServer ");
		opponentHand.setMayMove(false);
		ownerHand.setMayMove(false);
		if (cardDeck.isEmpty()) {
			turnStartTime = 0L;
			// Fires once after 1 second, since onTimePassed unregisters it. Returning false tells
			// dispatchNewRound not to send the handshake.
			TimerHandler delayedLayoutHand = new TimerHandler(1f, true,
					new ITimerCallback() {

						@Override
						public void onTimePassed(TimerHandler action) {
							getGameScene().unregisterUpdateHandler(action);
							RondaJSON handshake = new RondaJSON();
							handshake.type = 2;
							gameConfig.send(handshake);
							Log.error("MatchMaker.Matcher.XXX","toDispatchCardContainers.isEmpty 1");
							onGameOver();
						}
					});

			getGameScene().registerUpdateHandler(delayedLayoutHand);
			return false;
		}
		if(launchRound){
			// Table cards are drawn before the hands are filled, so they come off cardDeck first.
			List dealedCards = drawRestCards();
			StringBuilder builder = new StringBuilder();
			if(dealedCards != null && !dealedCards.isEmpty()){
				final Iterator iterator = dealedCards.iterator();
				while (iterator.hasNext()) {
					final Card currentCard = (Card) iterator.next();
					// Same "filename_code;" format that applyDispatchedCards and restoreHand
					// parse, with a trailing semicolon after each entry.
					builder.append(currentCard.getFilename());
					builder.append("_");
					builder.append(currentCard.getCode());
					builder.append(";");
				}		
			}
			handshake.restcards = builder.toString();
		}
		Log.error("MatchMaker.Matcher.XXX","onDispatchCardsServer 1 ");
		Log.error("MatchMaker.Matcher.XXX","onDispatchCardsServer 2 ");
		// Fills ownerHand before opponentHand, both from the same deck.
		Card.fillFrom(ownerHand, cardDeck);
		Card.fillFrom(opponentHand, cardDeck);
		StringBuilder serverCards = new StringBuilder();
		for (final Card currentCard : ownerHand.getCards()) {
			serverCards.append(currentCard.getFilename());
			serverCards.append("_");
			serverCards.append(currentCard.getCode());
			serverCards.append(";");
		}		
		StringBuilder clientCards = new StringBuilder();
		for (final Card currentCard : opponentHand.getCards()) {
			clientCards.append(currentCard.getFilename());
			clientCards.append("_");
			clientCards.append(currentCard.getCode());
			clientCards.append(";");
		}
		//we send the server hand cards into servercards json parameter
		handshake.servercards = serverCards.toString();
		//we send the client hand cards into clientcards json parameter
		handshake.clientcards = clientCards.toString();
		return true;
	}
	
	/**
	 * Starts a move modifier whose listener plays the sound when the move starts and commits the
	 * move when it ends. It does nothing once the activity is finishing or ownerHand is null.
	 */
	@Override
	public synchronized void animateCardMove(final Card card,
			final float from_x, final float to_x, final float from_y,
			final float to_y, final Integer slot,
			final CardSlot source, final CardSlot target,
			final CardPile rondaPlayer, final float animationDuration,
			final boolean confirmNow, final boolean revealAfterTap,
			boolean mayPlay) {
		if (isFinishing() || ownerHand == null) {
			return;
		}
		MoveModifier cardMoveAction = new MoveModifier(
				animationDuration, from_x, to_x, from_y, to_y,
				new DispatchListener(card, slot, source, target,
						rondaPlayer, revealAfterTap, confirmNow, mayPlay));
		// An opponent card confirmed at once travels face down, shown by its back sprite.
		if (confirmNow && rondaPlayer == opponentHand) {
			card.getSprite().setVisible(false);
			card.setSprite(card.getBackSprite());
			card.getSprite().setVisible(true);
		}
		// Z index 15 lifts the moving card above hand sprites (10) and table sprites (0).
		// sortChildren applies the new order.
		card.getSprite().setZIndex(15);
		card.getSprite().registerEntityModifier(cardMoveAction);
		getGameScene().getChildByIndex(LayerIds.CARDS).sortChildren();
	}

	/**
	 * Holds the arguments of one animateCardMove call until the modifier callbacks need them.
	 */
	private final class DispatchListener implements IEntityModifier.IEntityModifierListener {
		private boolean confirmNow;
		private boolean mayPlay;
		private Integer slot;
		private CardSlot source;
		private CardPile hand;
		private Card card;
		private CardSlot target;
		private boolean revealAfterTap;

		/**
		 * Commits the finished move through onCardPlayed. Only when mayPlay is true, gameMode is
		 * "Online" and gameConfig exists does it also send the card: type 3 and side "S" for the
		 * dealer, otherwise type 4 and side "C". onDarba is always 0 here.
		 */
		public void confirmPlay(IModifier<IEntity> modifier, IEntity entity) {
			if(!isFinishing() && ownerHand != null){
				onCardPlayed(confirmNow, hand, card, target, source, revealAfterTap, slot);
				if(mayPlay){ 
					if("Online".equals(gameMode)){
						if(gameConfig != null){
							RondaJSON handshake = new RondaJSON();
							handshake.onDarba = 0;
							handshake.filename = card.getFilename();
							handshake.code = card.getCode();
							if(isDealer){ 
								card.setSide("S");
								handshake.type = 3;
							}else{
								card.setSide("C");
								handshake.type = 4;
							}
							gameConfig.send(handshake);
						}
					}
				}	
			}
		}

		@Override
		public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
			cancelPlay(modifier, entity);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
			confirmPlay(modifier, entity);
		}

		/**
		 * Called when the move starts, not when it is cancelled. It passes the stored move to
		 * playDarbaSound.
		 */
		public void cancelPlay(IModifier<IEntity> modifier, IEntity entity) {
			if(!isFinishing() && ownerHand != null){
				playDarbaSound(confirmNow, hand, card, target, slot);
			}
		}

		private DispatchListener(final Card card, final Integer slot,
				final CardSlot source, final CardSlot target,
				final CardPile cardPile, final boolean revealAfterTap,
				final boolean confirmNow, final boolean mayPlay) {
			this.card = card;
			this.hand = cardPile;
			this.slot = slot;
			this.source = source;
			this.target = target;
			this.confirmNow = confirmNow;
			this.revealAfterTap = revealAfterTap;
			this.mayPlay = mayPlay;
		}
	}

	/**
	 * Sends the first deal of a game, with restcards. The result of prepareDispatch is not checked
	 * here, unlike in dispatchNewRound, so the send and notifyServerReady still run after an
	 * empty-deck return.
	 */
	protected void broadcastCards() {
		RondaJSON handshake = new RondaJSON();
		handshake.type = 0;
		handshake.isFirstMoveForServer = !isDealer;
		this.prepareDispatch(handshake, true);
		Log.error("MatchMaker.Matcher"," WHY ");
		Log.error("MatchMaker.Matcher"," broadcastcards-rondaJSON-servercards "+handshake.servercards);
		Log.error("MatchMaker.Matcher"," broadcastcards-rondaJSON-restcards "+handshake.restcards);
		gameConfig.send(handshake);
		this.notifyServerReady();
		
	}
	
	/**
	 * Falls back to askReplayMessage when no message id is given. Each call attaches a new panel,
	 * and nothing here removes an earlier one.
	 */
	protected void showAskReplay(Integer messageId) {
		Log.error(logTag,"gpgAskReplay displayAskReplay 1");

		if (messageId == null) {
			messageId = StringResourceIds.askReplayMessage;
		}

		final TextLabel messageLabel = new TextLabel(0f, 0f, sansFont,
				getString(messageId), getVertexBufferObjectManager());
		messageLabel.setColor(0f, 0f, 0f);

		// The panel is 6 px larger than the label, and the label sits at (3, 3), which leaves a 3
		// px border on each side.
		final Rectangle messagePanel = new Rectangle(0f, 0f,
				messageLabel.getWidth() + 6f, messageLabel.getHeight() + 6f,
				getVertexBufferObjectManager());

		messagePanel.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		messagePanel.setColor(1f, 1f, 1f);
		messagePanel.attachChild(messageLabel);
		// Centres the panel on x = 240. A 100 px wide panel goes to x = 190, with its top at 89.
		messagePanel.setPosition(
				240f - messagePanel.getWidth() * 0.5f, 89f);
		messageLabel.setPosition(3f, 3f);
		getGameScene().getChildByIndex(LayerIds.MESSAGE).attachChild(messagePanel);
		
		Log.error(logTag,"gpgAskReplay displayAskReplay 2");

	}
	
	protected void sendRoundEvent() {
		final RondaJSON myEvent = new RondaJSON();
		myEvent.type = 13; 
		gameConfig.send(myEvent);
	}

	protected void sendAskReplay() {
		Log.error(logTag," sendAskReplay ");
		// The waiting dialog that the caller has just shown stays up until the new game starts.
		final RondaJSON myEvent = new RondaJSON();
		myEvent.type = 12;
		gameConfig.send(myEvent);
	}

	/**
	 * Deck.reset runs even when the activity is finishing, in which case the returned list is
	 * empty.
	 */
	protected List drawRestCards() {
		List<Card> newDealedCards = new ArrayList<>();
		
		Deck.reset();
		if (isFinishing()) {
			return newDealedCards;
		}


		// Integer division makes this 40 modulo (columnCount * 2). Rows of 6 give 40 - 6 * 6 = 4
		// table cards, and rows of 8 give 0.
		int cardsOnBoard = 40
				- 40
				/ (LayoutConstants.columnCount * 2) * (LayoutConstants.columnCount * 2);
		if (cardsOnBoard > 0) {
			List cardSlots = Arrays.asList(Deck.getSlots());
			Collections.shuffle(cardSlots);
			List<Integer> cardCodes = new ArrayList<Integer>();
			int containerIndex = 0;
			for (int m = 0; m < cardsOnBoard; m++) {
				Card currentCard = cardDeck.get(0);
				// skip cards whose code is already on the table
				int candidateIndex = 0;
				// Walks down the deck past cards whose code is already on the table, so every
				// table card has a distinct code. If no remaining card has a new code, get runs
				// past the end and throws.
				while (cardCodes.contains(Integer.valueOf(currentCard.getCode()))) {
					candidateIndex++;
					currentCard = cardDeck.get(candidateIndex);
				}
				cardCodes.add(currentCard.getCode());
				
				placeCard(currentCard, (CardSlot) cardSlots.get(containerIndex));
				newDealedCards.add(currentCard);
				cardDeck.remove(currentCard);				
				containerIndex++;
			}
		}	
		return newDealedCards;	
	}

	/**
	 * Creates the card's table sprite at the slot position on z index 0 and binds card, sprite and
	 * slot together.
	 */
	protected void placeCard(final Card card, final CardSlot slot) {
		// frame index in the tile set: ranks 10 to 12 follow rank 7
		int deckValue = card.getCode() - 1;
		// Codes 1 to 7 map to frames 0 to 6, and 10, 11 and 12 to frames 7, 8 and 9. Any other
		// code above 7 keeps code - 1.
		if (card.getCode() > 7) {
			deckValue = card.getCode() - 1;
			switch (card.getCode()) {
			case 10:
				deckValue = 7;
				break;
			case 11:
				deckValue = 8;
				break;
			case 12:
				deckValue = 9;
				break;
			default:
				break;
			}
		}
		TiledTextureRegion tileSetTexture = null;

		// The suit is chosen by filename prefix. A filename matching none of the four leaves the
		// texture null.
		if (card.getFilename().startsWith(CardGameConfig.suitBastos)) {
			tileSetTexture = tileSetOne;
		} else if (card.getFilename().startsWith(CardGameConfig.suitCopas)) {
			tileSetTexture = tileSetTwo;
		} else if (card.getFilename().startsWith(CardGameConfig.suitEspadas)) {
			tileSetTexture = tileSetFour;
		} else if (card.getFilename().startsWith(CardGameConfig.suitOros)) {
			tileSetTexture = tileSetThree;
		}
		final AnimatedSprite cardContainerSprite = new AnimatedSprite(
				slot.getX(), slot.getY(), LayoutConstants.cardWidth,
				LayoutConstants.cardHeight, tileSetTexture, getVertexBufferObjectManager());

		cardContainerSprite.setFrameIndex(deckValue);

		cardContainerSprite.setCullingEnabled(true);
		cardContainerSprite.setZIndex(0);
		getGameScene().getChildByIndex(LayerIds.CARDS).attachChild(cardContainerSprite);

		card.setSprite(cardContainerSprite);
		card.setDealt(Boolean.valueOf(true));
		slot.place(card);

	}

	/**
	 * Rebuilds the sprites of one hand and records its pair and bonus codes, then calls
	 * showScoreEffects. Owner cards get touch handlers that send and throw the card. Opponent
	 * cards show a marker sprite instead of their face.
	 */
	private synchronized void layoutHand(CardPile pile) {
		if (isFinishing() || ownerHand == null) {
			return;
		}
		pile.setPairCode(0);
		pile.setBonusCode(0);
		// counts the cards of each code to detect pairs and triples
		SparseIntArray cardValues = new SparseIntArray();
		int deckIndex = 0;
		while (deckIndex < pile.getCards().size()) {
			final Card currentCard = pile.getCards().get(deckIndex);
			cardValues.put(
					currentCard.getCode(),
					cardValues.get(currentCard.getCode(), 0) + 1);
			// The second card of a code sets pairCode, and a third or later sets bonusCode. For
			// codes 5, 5, 5 both end up as 5. With two different pairs the later one wins.
			if (cardValues.get(currentCard.getCode()) == 2) {
				pile.setPairCode(currentCard.getCode());
			} else if (cardValues.get(currentCard.getCode()) > 2) {
				pile.setBonusCode(currentCard.getCode());
			}
			int deckValue = currentCard.getCode() - 1;
			if (currentCard.getCode() > 7) {
				deckValue = currentCard.getCode() - 1;
				switch (currentCard.getCode()) {
				case 10:
					deckValue = 7;
					break;
				case 11:
					deckValue = 8;
					break;
				case 12:
					deckValue = 9;
					break;
				default:
					break;
				}
			}
			TiledTextureRegion cardTile = null;
			if (currentCard.getFilename().startsWith(
					CardGameConfig.suitBastos)) {
				cardTile = tileSetOne;
			} else if (currentCard.getFilename().startsWith(
					CardGameConfig.suitCopas)) {
				cardTile = tileSetTwo;
			} else if (currentCard.getFilename().startsWith(
					CardGameConfig.suitEspadas)) {
				cardTile = tileSetFour;
			} else if (currentCard.getFilename().startsWith(
					CardGameConfig.suitOros)) {
				cardTile = tileSetThree;
			}
			// Cards are spaced cardWidth + 10 apart from centerOffsetX. The owner row sits at 800
			// - cardHeight - labelOffset, and the opponent row sits at labelOffset.
			final Float cardX = Float.valueOf(LayoutConstants.centerOffsetX
					+ (LayoutConstants.cardWidth + 10) * deckIndex);
			final Float cardY = pile == ownerHand ? Float
					.valueOf(CAMERA_HEIGHT - LayoutConstants.cardHeight
							- LayoutConstants.labelOffset)
					: Float.valueOf(LayoutConstants.labelOffset);
			currentCard.setX(cardX);
			currentCard.setY(cardY);
			// The face sprite is attached hidden at the hand position as the front sprite. The
			// visible sprite is dealerMarkers[deckIndex], moved to (3, rowsLast), so dealerMarkers
			// needs at least as many entries as the hand has cards.
			if (pile == opponentHand) {
				AnimatedSprite opponentCardSprite = new AnimatedSprite(
						cardX.floatValue(), cardY.floatValue(),
						LayoutConstants.cardWidth, LayoutConstants.cardHeight,
						cardTile, getVertexBufferObjectManager());
				opponentCardSprite.setFrameIndex(deckValue);
				opponentCardSprite.setCullingEnabled(true);
				opponentCardSprite.setZIndex(10);
				getGameScene().getChildByIndex(LayerIds.CARDS).attachChild(
						opponentCardSprite);

				currentCard.setFrontSprite(opponentCardSprite);
				dealerMarkers[deckIndex].setX(3f);
				dealerMarkers[deckIndex].setY(LayoutConstants.rowsLast);
				currentCard.setSprite(dealerMarkers[deckIndex]);
				currentCard.setBackSprite(dealerMarkers[deckIndex]);
				dealerMarkers[deckIndex].setVisible(true);
				opponentCardSprite.setVisible(false);

			} else {
				final int currentCardValue = deckValue;
				// Unlike opponent cards, this sprite is created at (3, rowsLast). The hand
				// position goes only into the card's stored x and y, which throwCard uses as the
				// move's start.
				AnimatedSprite playerCardSprite = new AnimatedSprite(3f,
						LayoutConstants.rowsLast, LayoutConstants.cardWidth,
						LayoutConstants.cardHeight, cardTile, getVertexBufferObjectManager()) {

					@Override
					public boolean onTouch(TouchPointer pointer, float x,
							float y) {
						if (pointer.isDown()) {
							Log.error("MatchMaker.Matcher"," rondaPlayer.isMayMove "+pile.isMayMove());
							// Presses are refused, in this order, when the hand is locked, while
							// isAnimating is set, or after gameOver.
							if(!pile.isMayMove()){
								return false;
							}
							Log.error("MatchMaker.Matcher"," dispatching "+isAnimating);
							if (isAnimating) {
								return false;
							}
							Log.error("MatchMaker.Matcher"," finished "+gameOver);
							
							if (gameOver) {
								return false;
							}
							// stopHandlers has already run when the darba check below refuses a
							// press.
							stopHandlers();
							boolean isDarba = false;
							// While lastDarbaCard is set, only a card of the same code may be
							// played, and the move is flagged with onDarba 1.
							if (lastDarbaCard != null) {
								if (currentCard.getCode() != lastDarbaCard
										.getCode()) {
									return false;
								}
								isDarba = true;
								hideNumberSprites();
							}			

							// The hand is locked and the move sent before the card is thrown. The
							// throw passes mayPlay false, so confirmPlay does not send it again.
							pile.setMayMove(false);
							currentCard.setPlayed(true);
							
							RondaJSON handshake = new RondaJSON();
							handshake.onDarba = 0;
							
							if(isDarba){
								handshake.onDarba = 1;
							}
							
							handshake.filename = currentCard.getFilename();
							handshake.code = currentCard.getCode();
							
							if(isDealer){ 
								currentCard.setSide("S");
								handshake.type = 3;
							}else{
								currentCard.setSide("C");
								handshake.type = 4;
							}
							
							gameConfig.send(handshake);
								
							throwCard(pile, currentCard,
										true, false, false);

							return true;
						}
						return false;

					}

				};
				// Each layout registers a new touch handler for every owner card.
				getGameScene().addTouchHandler(playerCardSprite);

				playerCardSprite.setFrameIndex(currentCardValue);
				playerCardSprite.setCullingEnabled(true);
				playerCardSprite.setZIndex(10);

				getGameScene().getChildByIndex(LayerIds.CARDS).attachChild(
						playerCardSprite);
				currentCard.setSprite(playerCardSprite);
			}
			deckIndex++;
		}
		showScoreEffects(pile);
	}

	/**
	 * Replaces the hand with new Card objects parsed the same way as in applyDispatchedCards.
	 * These are not the instances from cardDeck, and each matching deck card is removed so the
	 * deck stays in step.
	 */
	protected void restoreHand(String[] cards, CardPile hand) {
		hand.getCards().clear();
		for (final String currentCardInfo : cards) {
			String filename = currentCardInfo.split("\\.")[0].split("_")[0];
			int cardCode = Integer.parseInt(currentCardInfo.split("\\.")[0]
					.split("_")[1]);
			final Card readCard = new Card(filename, cardCode);
			hand.getCards().add(readCard);
			for (final Card currentCard : cardDeck) {
				if (currentCard.getFilename().equals(filename)
						&& currentCard.getCode() == cardCode) {
					cardDeck.remove(currentCard);
					break;
				}
			}
		}
	}
	
	@Override
	protected void onNetworkTurn(String nextPlayerName) {		
		RondaJSON handshake = new RondaJSON();
		handshake.type = 5;
		gameConfig.send(handshake);
	}
	
	@Override
	protected void dispatchDealer() {	
		Log.error("MatchMaker.Matcher", "HeyDealerDispatch RondaGameConstantes.RONDA_GSERVICES_HEY_DISPATCH isDealer="+isDealer);
		RondaJSON handshake = new RondaJSON();
		handshake.type = 14;
		gameConfig.send(handshake);

	}
	

	@Override
	protected void onRemoteMessage(String chatmessage) {
		// Nothing is sent without gameConfig, over RondaMainMPWifiImpl, or for null or blank text.
		if (gameConfig == null) {
			return;
		}
		
		if(gameConfig instanceof RondaMainMPWifiImpl){
			return;
		}
		
		if(chatmessage == null || chatmessage.trim().equals("")){
			return;
		}
		
		RondaJSON handshake = new RondaJSON();
		handshake.chatmessage = chatmessage;
		handshake.type = 11;
		gameConfig.send(handshake);
	}
	
	/**
	 * Type 9 (sent by sendYouCanTakeIt): the capture held back while the other side could still
	 * answer it is taken now, when both containers are set. The pending fields are cleared either
	 * way, so an old capture cannot be applied twice.
	 */
	public void claimPendingCapture() {
		if (pendingCard != null && pendingTaker != null) {
			pendingTaker.setMayMove(false);
			// With lastDarbaCard cleared, the touch handler in layoutHand no longer restricts the
			// next press to one code.
			lastDarbaCard = null;
			earnMatchedCards(pendingSlot, pendingCard, pendingTaker, 0, pendingRemote);
		}
		pendingSlot = null;
		pendingCard = null;
		pendingTaker = null;
		pendingRemote = false;
	}

	@Override
	protected void sendYouCanTakeIt() { 
		RondaJSON handshake = new RondaJSON();
		handshake.type = 9;
		gameConfig.send(handshake);
	}
	
	@Override
	public void dispatchNewRound() {
		Log.error(logTag," onNewDispatch " + " isDealer="+isDealer);
		RondaJSON handshake = new RondaJSON();
		handshake.type = 1;
		if(!this.prepareDispatch(handshake, false)){
			return;
		}
		gameConfig.send(handshake);
		this.notifyServerReady();
		
	}
	
	
	/**
	 * Arguments pass to animateCardMove by position. isHand becomes confirmNow, the mayPlay
	 * argument becomes revealAfterTap, and revealAfterTap becomes mayPlay.
	 */
	@Override
	public synchronized void throwCard(CardPile hand, Card card,
			boolean isHand, boolean mayPlay, boolean revealAfterTap) {
		stopHandlers();

		// Only a TextLabel at child CENTER_TEXT_TAG is cleared. Any other child there is left alone.
		if (centerDisc != null
				&& centerDisc.getChild(CENTER_TEXT_TAG) != null
				&& centerDisc.getChild(CENTER_TEXT_TAG) instanceof TextLabel) {
			TextLabel marker = (TextLabel) centerDisc.getChild(CENTER_TEXT_TAG);
			marker.setText("");
		}

		// playCard returns the slot the card goes to. The card then moves from its stored x and y
		// to that slot in 0.5 s, with slot index 0 and no source slot.
		CardSlot emptySlot = playCard(card, hand);
		animateCardMove(card, card.getX(), emptySlot.getX(), card.getY(),
				emptySlot.getY(), 0, null, emptySlot, hand,
				0.5f, isHand, mayPlay, revealAfterTap);
	}

}// end-class
