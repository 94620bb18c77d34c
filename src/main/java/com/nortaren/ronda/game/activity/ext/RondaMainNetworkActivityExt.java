/*
 * Runs the two-player network mode of the card game: the dealing side (isDealer) sends messages
 * through serverConnection, and the other side sends packets through clientConnection.
 * prepareDispatch deals both hands from cardDeck, writes them as "suit_value;" strings into a
 * RondaJSON payload, then applies the result and finishes the round locally. beginMatch and
 * dispatchNewRound send that payload to the peer, and applyRemoteCards rebuilds both hands from
 * received strings. onRoundFinished builds sprites through layoutHand, where a tap on an own card
 * sends it to the peer before throwCard animates it. Turn signals, chat text and a heartbeat each
 * use their own message type, and releaseConnections closes both links on back press or destroy.
 */
package com.nortaren.ronda.game.activity.ext;

import android.app.Dialog;
import android.util.SparseIntArray;
import android.view.View;

import app.messaging.MessageThread;
import app.network.GameSession;
import app.net.packet.EmptyPacket14;
import app.net.packet.HeartbeatPacket;
import app.net.packet.PingPacket;
import app.net.packet.PositionPacket;
import app.net.packet.TextPacket;
import app.ui.layout.LayoutConstants;
import table.CardSlot;
import config.CardGameConfig;
import config.Log;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import client.ClientConnection;
import messages.AckMessage;
import messages.CloseMessage;
import messages.LabeledPointMessage;
import messages.PairTextMessage;
import messages.PingMessage;
import messages.SentinelMessage;
import messages.StatusMessage;
import messages.TextMessage;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import input.TouchPointer;
import sprites.AnimatedSprite;
import sprites.TexturedSprite;
import layers.LayerIds;
import reporting.ErrorReporter;
import cards.Card;
import cards.CardPile;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import ma.solverel.modules.utils.RondaJSON;

public abstract class RondaMainNetworkActivityExt<C extends MessageThread> extends RondaMainMPActivityExt {

	/**
	 * Link used on the dealing side; every outgoing message here is handed to its connect call.
	 */
	protected GameSession serverConnection;
	
	protected ClientConnection clientConnection;
	
	/**
	 * Both dialogs are cancelled by the dismiss methods below, and only while they are showing.
	 */
	protected Dialog connectingDialog, waitingDialog;
	
	public RondaMainNetworkActivityExt() {
		super();
		gameType = "NET";
	}
	
	/**
	 * Builds the sprites of the given hand and places them on the table.
	 */
	private synchronized void layoutHand(final CardPile hand) {
    	// Nothing is built while the activity finishes or before ownerHand exists, since the row
    	// choice below compares the hand against ownerHand.
    	if (isFinishing() || null == ownerHand) return;
		// Pair and triple values are cleared before the recount so a value from an earlier hand
		// cannot linger.
		hand.setPairValue(0);
		hand.setTripleValue(0);
		// counts how many cards of each value the hand holds
		SparseIntArray valueCounts = new SparseIntArray();
		for (int index = 0; index < hand.getCards().size(); index++) {
			final Card c = hand.getCards().get(index);
			// With values 5, 5, 5 the second 5 sets the pair value to 5 and the third sets the
			// triple value to 5; the pair value stays set.
			valueCounts.put(c.getValue(), valueCounts.get(c.getValue(), 0) + 1);
			if (valueCounts.get(c.getValue())==2)
				hand.setPairValue(c.getValue());
			else if (valueCounts.get(c.getValue())>2)
				hand.setTripleValue(c.getValue());
			int anchorValue = c.getValue();
			// Values 1 to 7 use tiles 0 to 6, and the switch moves 10, 11 and 12 to tiles 7, 8 and
			// 9.
			int spriteReference = anchorValue - 1;
			// card values 10, 11 and 12 follow value 7 in the tile set
			if (anchorValue > 7) {
				spriteReference = anchorValue - 1;
				switch (anchorValue) {
				case 10:
					spriteReference = 7;
					break;
				case 11:
					spriteReference = 8;
					break;
				case 12:
					spriteReference = 9;
					break;
				default:
					break;
				}	
			}
			// Stays null when the suit starts with none of the four configured suit prefixes.
			TiledTextureRegion cardTexture = null;
			if (c.getSuit().startsWith(CardGameConfig.suitBastos)) {
				cardTexture = tileSetOne;
			} else if (c.getSuit().startsWith(CardGameConfig.suitCopas)) {
				cardTexture = tileSetTwo;
			} else if (c.getSuit().startsWith(CardGameConfig.suitEspadas)) {
				cardTexture = tileSetFour;
			} else if (c.getSuit().startsWith(CardGameConfig.suitOros)) {
				cardTexture = tileSetThree;
			}
			// Cards are spaced by their width plus 10, so index 2 sits at centerOffsetX + 2 * (10
			// + cardWidth). The own hand goes at the bottom row and the opponent's at labelOffset.
			final float layoutCoordX = LayoutConstants.centerOffsetX + (index * (10 + LayoutConstants.cardWidth)), 
					layoutCoordY = hand == ownerHand ?  CAMERA_HEIGHT - LayoutConstants.cardHeight - LayoutConstants.labelOffset :
					LayoutConstants.labelOffset;
			c.setX(layoutCoordX);
			c.setY(layoutCoordY);
			// Opponent faces are built hidden; the card shows the dealer marker with the same
			// index as its back, so dealerMarkers needs at least one entry per card in the hand.
			if (hand == opponentHand) {
				final AnimatedSprite animatedCardSprite = new AnimatedSprite(layoutCoordX, layoutCoordY, LayoutConstants.cardWidth, LayoutConstants.cardHeight, cardTexture, getVertexBufferObjectManager());
				animatedCardSprite.setTileIndex(spriteReference);
				animatedCardSprite.setCullingEnabled(true);
				animatedCardSprite.setVisible(false);
				animatedCardSprite.setZIndex(10);
				getGameScene().getChildByIndex(LayerIds.cardLayer).attachChild(animatedCardSprite);
				c.setFaceSprite(animatedCardSprite);
				dealerMarkers[index].setX(3);
				dealerMarkers[index].setY(LayoutConstants.rowsLast);
				dealerMarkers[index].setVisible(true);
				c.setSprite(dealerMarkers[index]);
				c.setBackSprite(dealerMarkers[index]);
				
			} else {
			
				final AnimatedSprite touchSprite = new AnimatedSprite(3, LayoutConstants.rowsLast, LayoutConstants.cardWidth, LayoutConstants.cardHeight, cardTexture, getVertexBufferObjectManager()) {
					
					@Override
					public boolean onTouch(TouchPointer pTouchEvent, float pX, float pY) {
						// Events other than a press, and rejected presses, return false; a press
						// that gets as far as sending returns true.
						boolean finalResponse = false;
						if (pTouchEvent.isDown()) {
							if (!hand.isPlayable()) {
								return finalResponse;
							}
							if (isAnimating) {
								return finalResponse;
							}
							// 1 when the played card matches the last darba card
							int isMatch = 0;
							// While a darba card is pending, only a card of the same value may be
							// played, and the move is then flagged with isMatch 1.
							if (lastDarbaCard != null) {
								if (c.getValue() != lastDarbaCard.getValue()) {
									return finalResponse;
								}
								isMatch = 1;
								hideNumberSprites();
							}
							// Hand and card are locked before sending, so a second tap during the
							// send fails the isPlayable check.
							hand.setPlayable(false);
							c.setPlayed(true);
							try {
								// Both sides send suit, value and isMatch; the owner tag records
								// which side played the card.
								if (isDealer) {
									c.setOwner("S");
									LabeledPointMessage protocol = new LabeledPointMessage();
									protocol.setLabelAndPosition(c.getSuit(), c.getValue(), isMatch);
									serverConnection.connect(protocol);
								} else {
									c.setOwner("C");	
									PositionPacket protocol = new PositionPacket();
									protocol.setPosition(c.getSuit(), c.getValue(), isMatch);
									clientConnection.send(protocol);
								}
								// Runs only when the send above did not throw.
								throwCard(hand, c, true, false, false);
								
							} catch (IOException e) {
								ErrorReporter.getInstance().report(e);
								// The card was not sent, so the hand is unlocked for another tap.
								c.setPlayed(false);
								hand.setPlayable(true);
							}
						} else {
							return false;
						}
						return true;
					}

				};
				// Registering the sprite as a touch area is what routes presses to onTouch.
				getGameScene().registerTouchArea(touchSprite);
				touchSprite.setTileIndex(spriteReference);
				touchSprite.setCullingEnabled(true);
				touchSprite.setZIndex(10);
				getGameScene().getChildByIndex(LayerIds.cardLayer).attachChild(touchSprite);
				c.setSprite(touchSprite);
			}
		}
		// Runs once per hand, after every card has been placed and counted.
		showScoreEffects(hand);
    }
	
	@Override
	protected void applyRemoteCards(String clientCards, String serverCards) {
		// Both hands stay locked while they are rebuilt. A string like "a_3;b_12;" splits into two
		// entries, because split drops the trailing empty string.
		opponentHand.setPlayable(false);
		ownerHand.setPlayable(false);
		String[] client, server;
		client = clientCards.split(";");
		server = serverCards.split(";");
		// Server cards go to ownerHand and client cards to opponentHand, the same mapping
		// prepareDispatch uses when it writes them.
		restoreHand(server, ownerHand);
		restoreHand(client, opponentHand);
		// The round is finished only when applyGameResult reports that the game is not over.
		boolean gameOver = applyGameResult("CLIENT");
		if (!gameOver) onRoundFinished("CLIENT");
	}

	/**
	 * Notifies and closes the server session and stops the client connection.
	 */
	private void releaseConnections() {
		// Each link is closed in its own try, so a failure on the server side does not skip
		// stopping the client. The sentinel is sent before terminate.
		try {
			if (serverConnection != null) {
				serverConnection.connect(new SentinelMessage());
				serverConnection.terminate();
			}
		} catch (Exception e) {
			Log.error(logTag, e.getMessage());
		}
		try {
			if (null != clientConnection) clientConnection.stop();
		} catch (Exception e) {
			Log.error(logTag, e.getMessage());
		}
	}

	@Override
	protected boolean prepareDispatch(RondaJSON payload, boolean handsOnly) {
    	// Returns false when the deck is empty, and callers then send nothing.
    	opponentHand.setPlayable(false);
		ownerHand.setPlayable(false);
		
		if (cardDeck.isEmpty()) {
			turnStartTime = 0L;
			// The repeating one-second timer unregisters itself on its first tick, so the ping and
			// onGameOver run once.
			TimerHandler action = new TimerHandler(1f, true, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					getGameScene().unregisterUpdateHandler(pTimerHandler);
					try {
						PingMessage ping = new PingMessage();
						serverConnection.connect(ping);
						onGameOver();
					} catch (Throwable e) {
						ErrorReporter.getInstance().report(e);
					}
				}
	    		
	    	});
			getGameScene().registerUpdateHandler(action);
			return false;
		} 
		// Only the opening deal (beginMatch passes true) also draws the remaining cards into
		// restcards.
		if (handsOnly) {
			List<Card> unusedCards = drawRestCards();
			StringBuilder leftover = new StringBuilder();
			if (null != unusedCards && !unusedCards.isEmpty()) {
				for (Card u : unusedCards) {
					leftover.append(u.getSuit()).append("_").append(u.getValue()).append(";");
				}
			}
			payload.restcards = leftover.toString();
		}
		// ownerHand is dealt first and is written as servercards, and opponentHand as clientcards.
		Card.deal(ownerHand, cardDeck);
		Card.deal(opponentHand, cardDeck);
		StringBuilder serverCards = new StringBuilder();
		for (Card c : ownerHand.getCards()) {
			serverCards.append(c.getSuit()).append("_").append(c.getValue()).append(";");
		}
		StringBuilder clientCards = new StringBuilder();
		for (Card c : opponentHand.getCards()) {
			clientCards.append(c.getSuit()).append("_").append(c.getValue()).append(";");
		}
		payload.servercards = serverCards.toString();
		payload.clientcards = clientCards.toString();
		// The dealing side applies the result locally under "SERVER", after the payload is filled.
		boolean gameOver = applyGameResult("SERVER");
		if (!gameOver) onRoundFinished("SERVER");
		return true;
	}
	
	public void dismissWaitingDialog() {
				if (null != waitingDialog && waitingDialog.isShowing()) {
					waitingDialog.cancel();
					
				}
	}
	
	public void dismissConnectingDialog() {
				if (null != connectingDialog && connectingDialog.isShowing()) {
					connectingDialog.cancel();
					
				}
	}

	public void refreshPlayerNames() {
		if (isFinishing()) return;
		ownerHand.setName(CardGameConfig.getInstance().playerName);
		// A missing or blank configured name falls back to a fixed default.
		if (ownerHand.getName() == null || ownerHand.getName().trim().equals(""))
			ownerHand.setName("You");
		opponentHand.setName(CardGameConfig.getInstance().opponentName);
		if (opponentHand.getName() == null || opponentHand.getName().trim().equals(""))
			opponentHand.setName("Friend");
		updateNameLabels();
	}

	@Override
	protected synchronized void onRoundFinished(String whoDealt) {
		opponentHand.setSelectedCard(null);
		ownerHand.setSelectedCard(null);
		// While isAnimating is true, onTouch rejects every tap.
		isAnimating = true;
		layoutHand(ownerHand);
    	layoutHand(opponentHand);
    	if (null != deckSprite)
    		deckSprite.setVisible(false);    	
    	if (null != leftoverSprite)
    		leftoverSprite.setVisible(false);
    	// With exactly columnCount * 2 cards left, the leftover sprite is shown instead of the
    	// deck; it is created once and reused. Otherwise the deck sprite shows if any cards
    	// remain, and an empty deck shows neither.
    	if (cardDeck.size() == LayoutConstants.columnCount.intValue() * 2) {
    		if (null == leftoverSprite) {
    			leftoverSprite = new TexturedSprite(DECK_X, DECK_Y, 55f, 88f, versoTexture, getVertexBufferObjectManager());
	    		leftoverSprite.setZIndex(0);
	    		getGameScene().getChildByIndex(LayerIds.tableLayer).attachChild(leftoverSprite);
    		}	
    		leftoverSprite.setVisible(true);
    		
    	} else if (!cardDeck.isEmpty()) {
    		if (null != deckSprite) deckSprite.setVisible(true);
    	}
		playSequence(whoDealt);
		evaluateRoundWinner(); 
	}

	/**
	 * Each match gets a fresh session id and start date. If the deck is already empty,
	 * prepareDispatch returns false and nothing is sent.
	 */
	protected void beginMatch() throws IOException {
		gameStartDate = new Date();
		sessionId = UUID.randomUUID().toString();
		getGameScene().getChildByIndex(LayerIds.tableLayer).setVisible(true);
		StatusMessage shareInfo = (StatusMessage) serverConnection.getRegistry().get((short) 3);
		String playerName = CardGameConfig.getInstance().playerName;
		// The host deals the table and both hands (flag 3 then carries them with the session id,
		// the start date and the host's version code), as dispatchNewRound does for later rounds.
		RondaJSON payload = new RondaJSON();
		if (!prepareDispatch(payload, true)) return;
		// Fallback used only when the package info lookup throws NameNotFoundException.
		long versionCode = 36L;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			ErrorReporter.getInstance().report(e);
		}
		shareInfo.set(playerName, payload.servercards, payload.clientcards, app.protocol.WifiUtils.getIpString(this),
				sessionId, String.valueOf(gameStartDate.getTime()), versionCode);
		shareInfo.setRestCards(payload.restcards);
		serverConnection.connect(shareInfo);
	}
	
	@Override
	protected void dispatchDealer() {
		try {
			if (clientConnection != null) {
				clientConnection.send(new HeartbeatPacket());
			}
		} catch (IOException e) {
			ErrorReporter.getInstance().report(e);
		}
	}

	@Override
	protected void leaveAfterAd(final boolean masked) {
		if (null != progressSpinner)
			progressSpinner.setVisibility(View.GONE);
		stopAllSounds();
		networkConnected = false;
		if (ownerHand.getScoreLabel() != null)
			ownerHand.getScoreLabel().setText("0");
		if (opponentHand.getScoreLabel() != null)
			opponentHand.getScoreLabel().setText("0");
		onBackToOptions();
	}
	
	@Override
	protected void onAdClosed(boolean masked) {
		leaveAfterAd(masked);
	}

	@Override
	public void earnMatchedCards(CardSlot slot, Card claimedCard, CardPile claimingPile, Integer matchIndex, boolean force) {
		super.earnMatchedCards(slot, claimedCard, claimingPile, matchIndex, force);
	}

	@Override
	protected void onSceneReady() {
		super.showChatButton(true);
	}

	@Override
	protected void sendYouCanTakeIt() {
		try {
			// The dealing side sends a CloseMessage and the other side a PingPacket.
			if (isDealer) {
				CloseMessage close = new CloseMessage();
				serverConnection.connect(close);
				
			} else {
				clientConnection.send(new PingPacket());
				
			}
		} catch (IOException e) {
			ErrorReporter.getInstance().report(e);
		}
	}

	@Override
	public void dispatchNewRound() {
		RondaJSON payload = new RondaJSON();
		if (!prepareDispatch(payload, false)) return;
		PairTextMessage sequence = new PairTextMessage(payload.servercards, payload.clientcards);
		serverConnection.connect(sequence);
	}

	@Override
	protected void onNetworkTurn(String forWhom) {
		try {
			
			// "CLIENT" sends EmptyPacket14 through the client link and "SERVER" sends AckMessage
			// through the server link; any other value sends nothing.
			if (forWhom.equals("CLIENT")) {
				EmptyPacket14 next = new EmptyPacket14();
				clientConnection.send(next);
	    	} else if (forWhom.equals("SERVER")) {
	    		AckMessage next = new AckMessage();
				serverConnection.connect(next);
			}
			
			
		} catch (IOException e) {
			ErrorReporter.getInstance().report(e);
		}
	}

	@Override
	protected void onRemoteMessage(String message) {
		try {
			if (isDealer) {
				if (serverConnection != null) {
					TextMessage m = new TextMessage();
					m.setText(message);
					serverConnection.connect(m);
				}
				
			} else {
				if (clientConnection != null) {
					TextPacket m = new TextPacket();
					m.setText(message);
					clientConnection.send(m);
				}
			}

		} catch (IOException e) {
			ErrorReporter.getInstance().report(e);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Connections are released first, then the screen returns to the options screen.
		releaseConnections();
		super.onBackToOptions();
	}

	@Override
	protected void onDestroy() {
		// Both links are closed before the parent destroy runs.
		releaseConnections();
		super.onDestroy();
	}

}
