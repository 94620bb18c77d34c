package com.nortaren.ronda.game.activity.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortaren.genie.games.mp.INortarenMP;
import com.nortaren.ronda.game.activity.R;
import com.nortaren.ronda.game.activity.RondaOptionsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import cards.Card;
import cards.CardPile;
import config.CardGameConfig;
import config.Log;
import layers.LayerIds;
import logic.Deck;
import ma.solverel.modules.utils.RondaJSON;
import model.GameConstants;
import reporting.ErrorReporter;
import resmap.ResourceLoader;
import table.CardSlot;

/**
 * The game screen every mode shares (CPU, Bluetooth, Wifi, Nearby, online): an engine game
 * activity that loads the card strips and the other pictures from the unpacked files
 * (filesDir/Resources), builds the scene with its layers, deals, lets the players throw cards in
 * turn, captures by equal rank with the following run, counts ronda and tringa, darba (with its
 * 1-2-3 count) and missa, keeps the scores and ends the game. Subclasses give the opponent: the CPU
 * screen plays it, the network screens carry its moves.
 */
public abstract class RondaMainActivityExt extends BaseGameActivity {

	/** Screen size of the scene. */
	public static final int CAMERA_WIDTH = 480, CAMERA_HEIGHT = 800;
	/** Position of the deck (and of the leftover backs) on the table. */
	public static final float DECK_X = 5f, DECK_Y = 356f;
	/** Seconds a card takes from the deck to its place in a hand. */
	public static final float DEAL_SECONDS = 0.3f;
	/** Cards a player must hold over this count, at the end of a deck, to score the excess. */
	public static final int CARDS_HALF = 20;
	/** Tag of the announcement text in the center disc. */
	public static final int CENTER_TEXT_TAG = 55;

	// ---- mode and state
	/** "CPU", "Online" or "NET": the family of the screen. */
	public String gameType;
	/** "CPU", "BT", "WIFI" or "Online": the transport. */
	public String gameMode;
	/** Opponent id when a CPU game stands in for an online one (extra topPlayerNameOn). */
	public String topPlayerName;
	/** CPU: the Makla variant (extra isRondaMakla = OK). */
	public boolean isMakla;
	/** The owner dealt this deck (badge on the owner's side); the other side plays first. */
	public boolean isDealer;
	public boolean gameOver;
	/** Set while the hands are laid out; own cards refuse touches meanwhile (network screens). */
	public boolean isAnimating;
	/** The turn countdown counts while set. */
	public boolean isActive;
	public boolean networkConnected, networkReady;
	public boolean opponentLeft, playerLeft, sessionEnded, roundOver, restarting, playerPresent,
			pendingAdFlag, gameEnded, musicWasPlaying;
	/** Darbas in the running chain (each answer adds one); 0 when none. */
	public int darbaCount;
	/** Games played (not Makla) since the screen opened. */
	public int consecutiveCount;
	/** Replay votes (network screens). */
	public int replayVotes;
	/** Seconds counted by the turn countdown. */
	public int countdownSeconds;
	/** Version code of the peer's app (network darba rule for versions above 31). */
	public long appVersionCode;
	public long turnStartTime;
	public Date gameStartDate;
	public String sessionId, logTag, roomId;
	public float scrollOffset;
	public Object profile;
	public ads.AdProvider authProvider;

	// ---- game objects
	public CardPile ownerHand, opponentHand, previousWinner;
	public List<Card> cardDeck = new ArrayList<>();
	/** The card of the running darba; while set the next player may only play its rank. */
	public Card lastDarbaCard;
	/** Network darba capture waiting for the peer: the slot, the card, the taker. */
	public CardSlot pendingSlot;
	public Card pendingCard;
	public CardPile pendingTaker;
	public boolean pendingRemote;
	/** Sender of the moves to the other side (network screens). */
	public INortarenMP gameConfig;
	/** Cards lying under the top card of a slot (the darba stack). */
	private final Map<CardSlot, List<Card>> buried = new HashMap<>();
	/** The player who took cards last; takes what the table holds at the end of a deck. */
	private CardPile lastTaker;
	/** The deck's end was settled (table to the last taker, excess scored): once a deck, though a screen may end twice. */
	private boolean deckSettled;
	private DarbaAnimator runningDarba;

	// ---- engine objects
	public Engine engine;
	protected Camera camera;
	protected Scene gameScene;
	public TiledTextureRegion tileSetOne, tileSetTwo, tileSetThree, tileSetFour, cockroachTiles;
	public TextureRegion versoTexture, cardBackTexture, deckTexture, backgroundTexture,
			handDispatchTexture, woodDialogTexture, activeCircleTexture, moulRondaTexture,
			numberOneTexture, numberTwoTexture, numberThreeTexture, chatTexture;
	public Font sansFont, hobgoblinLargeFont;
	public b3.a_2 bannerSprite;
	public Entity scoreBadge, deckSprite, leftoverSprite, winnerDialog, waitingOverlay, chatButton,
			activeCircle;
	/** Backs of the opponent's cards, one per card of a hand. */
	public Entity[] dealerMarkers;
	public Entity numberOneSprite, numberTwoSprite, numberThreeSprite;
	public Entity centerDisc, opponentScoreTrack;
	public d3.b_2 opponentNameText, ownerNameText, centerText;
	public app.text.TextLabel countdownLabel;
	public Sound snapSound, cardSound, darbaSound;
	public Music music;

	// ---- Android
	public Handler cpuTurnHandler, countdownHandler;
	public Runnable cpuTurnRunnable;
	public Dialog chatDialog;
	public View progressSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logTag = getClass().getSimpleName();
		cpuTurnHandler = new Handler(Looper.getMainLooper());
		countdownHandler = new Handler(Looper.getMainLooper());
		Bundle extras = getIntent() == null ? null : getIntent().getExtras();
		if (extras != null) {
			topPlayerName = extras.getString("topPlayerNameOn");
		}
		try {
			appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			appVersionCode = 0;
		}
		super.onCreate(savedInstanceState);
	}

	// =====================================================================================
	// Engine callbacks

	/** Portrait 480x800 camera, sound and music on; the screens set their mode and settings first. */
	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		options.getAudioOptions().setNeedsSound(true);
		options.getAudioOptions().setNeedsMusic(true);
		return options;
	}

	/** Loads the pictures, fonts and sounds from filesDir/Resources. */
	@Override
	public void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback callback) {
		engine = mEngine;
		CardGameConfig config = CardGameConfig.getInstance();
		String cards = ResourceLoader.resolution + "/";
		// copas -> two, oros -> three, as the screens map the suits (CPU placeCard).
		tileSetOne = tiled(cards + CardGameConfig.bastosPath, 10, 1);
		tileSetTwo = tiled(cards + CardGameConfig.copasPath, 10, 1);
		tileSetThree = tiled(cards + CardGameConfig.orosPath, 10, 1);
		tileSetFour = tiled(cards + CardGameConfig.espadasPath, 10, 1);
		versoTexture = picture(config.versolastImage, "versolast_1.png");
		cardBackTexture = picture(config.versoneImage, "versoone_1.png");
		deckTexture = picture(config.versomoreImage, "versomore_1.png");
		backgroundTexture = picture(config.backgroundPic, "bg_tapis_1.png");
		cockroachTiles = tiled("img/cafard.png", 2, 1);
		handDispatchTexture = region("img/hand_dispatch.png");
		woodDialogTexture = region("img/wood_dialog.png");
		activeCircleTexture = region("img/active_circle.png");
		moulRondaTexture = region("img/moul_ronda.png");
		numberOneTexture = region("img/number_1.png");
		numberTwoTexture = region("img/number_2.png");
		numberThreeTexture = region("img/number_3.png");
		chatTexture = region("img/chat_button.png");
		sansFont = font("font/DroidSans.ttf", 24, Color.WHITE);
		hobgoblinLargeFont = font("font/Hobgoblin.ttf", 40, Color.WHITE);
		snapSound = sound("snds/snap.wav");
		cardSound = sound("snds/card.wav");
		darbaSound = sound("snds/darba.wav");
		music = music("snds/music.wav");
		callback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback callback) {
		createGameLayout();
		callback.onCreateSceneFinished(gameScene);
	}

	/** The hands, then the screen's start: network screens show their menus, CPU deals. */
	@Override
	public void onPopulateScene(Scene scene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback callback) {
		if (ownerHand == null) {
			ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
		}
		if (opponentHand == null) {
			opponentHand = new CardPile(TextUtils.isEmpty(topPlayerName)
					? CardGameConfig.getInstance().opponentName : topPlayerName);
		}
		ownerHand.setScoreText(ownerScoreText);
		opponentHand.setScoreText(opponentScoreText);
		ownerHand.setNameText(ownerNameText);
		opponentHand.setNameText(opponentNameText);
		updateNameLabels();
		cardDeck = newDeck();
		if (CardGameConfig.getInstance().isMusicEnabled()) {
			startMusic();
		}
		callback.onPopulateSceneFinished();
		onSceneReady();
		onRoundStarted();
	}

	private d3.b_2 ownerScoreText, opponentScoreText;

	/** The scene: one entity per layer, the table, deck, markers, numbers, labels and buttons. */
	protected void createGameLayout() {
		VertexBufferObjectManager vbom = getVertexBufferObjectManager();
		gameScene = new Scene();
		for (int i = 0; i < LayerIds.COUNT; i++) {
			gameScene.attachChild(new Entity());
		}
		layer(LayerIds.TABLE_LAYER).attachChild(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, backgroundTexture, vbom));
		deckSprite = new Sprite(DECK_X, DECK_Y, 55f, 88f, deckTexture, vbom);
		deckSprite.setVisible(false);
		layer(LayerIds.TABLE_LAYER).attachChild(deckSprite);
		dealerMarkers = new Entity[CardPile.HAND_SIZE];
		for (int i = 0; i < dealerMarkers.length; i++) {
			dealerMarkers[i] = new Sprite(DECK_X, DECK_Y, 71f, 113f, cardBackTexture, vbom);
			dealerMarkers[i].setVisible(false);
			dealerMarkers[i].setZIndex(10);
			layer(LayerIds.CARDS_LAYER).attachChild(dealerMarkers[i]);
		}
		numberOneSprite = number(numberOneTexture, vbom);
		numberTwoSprite = number(numberTwoTexture, vbom);
		numberThreeSprite = number(numberThreeTexture, vbom);
		opponentScoreTrack = new Entity(0, 0);
		layer(LayerIds.PLAYER_LAYER).attachChild(opponentScoreTrack);
		opponentNameText = new d3.b_2(10, 8, sansFont, "", 40, vbom);
		opponentScoreText = new d3.b_2(420, 8, sansFont, "0", 8, vbom);
		opponentScoreTrack.attachChild(opponentNameText);
		opponentScoreTrack.attachChild(opponentScoreText);
		ownerNameText = new d3.b_2(10, CAMERA_HEIGHT - 36, sansFont, "", 40, vbom);
		ownerScoreText = new d3.b_2(420, CAMERA_HEIGHT - 36, sansFont, "0", 8, vbom);
		layer(LayerIds.PLAYER_LAYER).attachChild(ownerNameText);
		layer(LayerIds.PLAYER_LAYER).attachChild(ownerScoreText);
		activeCircle = new Sprite(380, CAMERA_HEIGHT - 40, activeCircleTexture, vbom);
		activeCircle.setVisible(false);
		layer(LayerIds.PLAYER_LAYER).attachChild(activeCircle);
		countdownLabel = new d3.b_2(350, CAMERA_HEIGHT - 36, sansFont, "", 4, vbom);
		layer(LayerIds.PLAYER_LAYER).attachChild(countdownLabel);
		centerDisc = new Entity(40, 190);
		centerText = new d3.b_2(0, 0, sansFont, "", 80, vbom);
		centerText.setTag(CENTER_TEXT_TAG);
		centerDisc.attachChild(centerText);
		layer(LayerIds.MESSAGE_LAYER).attachChild(centerDisc);
		chatButton = new Sprite(410, 380, chatTexture, vbom) {
			@Override
			public boolean onAreaTouched(org.andengine.input.touch.TouchEvent event, float x, float y) {
				if (event.isActionDown() && isVisible()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showChatDialog();
						}
					});
					return true;
				}
				return false;
			}
		};
		chatButton.setVisible(false);
		layer(LayerIds.BUTTON_LAYER).attachChild(chatButton);
	}

	private Entity number(TextureRegion texture, VertexBufferObjectManager vbom) {
		Sprite s = new Sprite(0, 0, texture, vbom);
		s.setVisible(false);
		layer(LayerIds.EFFECTS_LAYER).attachChild(s);
		return s;
	}

	private Entity layer(int id) {
		return (Entity) gameScene.getChildByIndex(id);
	}

	private File resourceFile(String path) {
		return new File(new File(getFilesDir(), "Resources"), path);
	}

	/** A texture of the picture file (its size read from the file), loaded to the texture manager. */
	private BitmapTextureAtlas texture(File file) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		if (!file.isFile() || bounds.outWidth <= 0) {
			handleException(this, new java.io.FileNotFoundException(file.getPath()), "texture");
		}
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), Math.max(1, bounds.outWidth),
				Math.max(1, bounds.outHeight), TextureOptions.BILINEAR);
		atlas.load();
		return atlas;
	}

	/** A strip of columns x rows equal frames. */
	private TiledTextureRegion tiled(String path, int columns, int rows) {
		BitmapTextureAtlas atlas = texture(resourceFile(path));
		return TiledTextureRegion.create(atlas, 0, 0, atlas.getWidth(), atlas.getHeight(), columns, rows);
	}

	private TextureRegion region(String path) {
		return region(resourceFile(path));
	}

	private TextureRegion region(File file) {
		BitmapTextureAtlas atlas = texture(file);
		return new TextureRegion(atlas, 0, 0, atlas.getWidth(), atlas.getHeight());
	}

	/** A downloaded picture (in the app's files), else the unpacked one, else the built-in one. */
	private TextureRegion picture(String name, String builtIn) {
		File file = new File(getFilesDir(), name);
		if (!file.isFile()) {
			file = resourceFile("img/" + name);
		}
		return region(file.isFile() ? file : resourceFile("img/" + builtIn));
	}

	private Font font(String path, float size, int color) {
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		Font font = FontFactory.createFromFile(getFontManager(), atlas, resourceFile(path), size, true, color);
		font.load();
		return font;
	}

	private Sound sound(String path) {
		try {
			return org.andengine.audio.sound.SoundFactory.createSoundFromFile(getSoundManager(), resourceFile(path));
		} catch (Exception e) {
			handleException(this, e, "sound " + path);
			return null;
		}
	}

	private Music music(String path) {
		try {
			return org.andengine.audio.music.MusicFactory.createMusicFromFile(getMusicManager(), resourceFile(path));
		} catch (Exception e) {
			handleException(this, e, "music " + path);
			return null;
		}
	}

	// ---- engine accessors
	public Scene getGameScene() { return gameScene; }

	// =====================================================================================
	// Hooks of the screens

	/** Once the scene is ready, before onRoundStarted (every screen gives it). */
	protected abstract void onSceneReady();

	/** Start of the screen: network screens show their connection menus; a CPU game starts. */
	protected void onRoundStarted() {
		resetGame(false);
	}

	/** End of a deck. */
	protected void onRoundEnded() {
	}

	protected void sendPlayerState() {
	}

	protected void disconnectRemotePlayer() {
	}

	/** The CPU's move (CPU screen). */
	protected void scheduleOpponentMove() {
	}

	/** Next deal of the CPU screen. */
	protected void onCpuNextTurn() {
	}

	protected void resumeBackgroundMusic() {
	}

	/** Both hands are empty: deal again (the dealer side in network games). */
	protected void dispatchNewRound() {
	}

	/** Network: hands of a new deal are laid out ("SERVER" or "CLIENT" dealt them). */
	protected void onRoundFinished(String whoDealt) {
	}

	/** Network: tells the other side that the deal is ready and who plays. */
	protected void onNetworkTurn(String forWhom) {
	}

	/** Network, non-dealer: asks the dealer to deal again. */
	protected void dispatchDealer() {
	}

	/** Sends a chat message to the other side. */
	protected void onRemoteMessage(String message) {
	}

	/** Network: tells the peer it may take a pending darba capture. */
	protected void sendYouCanTakeIt() {
	}

	/** After the winner is known (reports the result). */
	protected void onPostWinning() {
	}

	/** After an interstitial: restarts a network round. */
	protected void restartAfterAd() {
	}

	/** Leaving (after an ad when there is one). */
	protected void onAdClosed(boolean finished) {
		exitToMenu();
	}

	/** Replay (after an ad when there is one). */
	protected void onReplayAfterAd() {
		resetGame(false);
	}

	/** Net's name for leaving after the ad. */
	protected void leaveAfterAd(boolean finished) {
		onAdClosed(finished);
	}

	/** Back key of the online screen: asks before leaving. */
	protected void askBeforeLeaving() {
		showGameOverDialog();
	}

	/** The dealt hands are laid out and the turn message came: own cards take touches again. */
	public void setHandsReady(boolean ready) {
		isAnimating = !ready;
	}

	// =====================================================================================
	// Game

	/**
	 * A new deck: the table and hands are cleared, the deck is shuffled. A reset (next deck of the
	 * same game, or a replay asked by a screen) keeps the scores; a new game zeroes them.
	 */
	public void resetGame(boolean isReset) {
		stopHandlers();
		clearBoard();
		gameOver = false;
		roundOver = false;
		if (isReset) {
			ownerHand.resetRound();
			opponentHand.resetRound();
			ownerHand.getCards().clear();
			opponentHand.getCards().clear();
		} else {
			resetPlayerHands();
		}
		cardDeck = newDeck();
		if (deckSprite != null) {
			deckSprite.setVisible(true);
		}
		if (leftoverSprite != null) {
			leftoverSprite.setVisible(false);
		}
		updateScore(ownerHand);
		updateScore(opponentHand);
		updateNameLabels();
	}

	/** Zeroes both players (scores, taken cards, hands) and their labels. */
	public void resetPlayerHands() {
		if (ownerHand == null || opponentHand == null) {
			return;
		}
		ownerHand.resetGame();
		opponentHand.resetGame();
		updateScore(ownerHand);
		updateScore(opponentHand);
	}

	/** A new shuffled deck of the four suits. */
	private static List<Card> newDeck() {
		return Card.newDeck(CardGameConfig.suitBastos, CardGameConfig.suitCopas,
				CardGameConfig.suitEspadas, CardGameConfig.suitOros);
	}

	/** Back to an empty table, zero scores and a new deck, before a network round starts again. */
	protected void resetRound() {
		stopHandlers();
		clearBoard();
		cardDeck = newDeck();
		gameOver = false;
		roundOver = false;
		resetPlayerHands();
		if (deckSprite != null) {
			deckSprite.setVisible(false);
		}
		if (leftoverSprite != null) {
			leftoverSprite.setVisible(false);
		}
	}

	/** Takes every card off the table and out of the hands' sprites. */
	private void clearBoard() {
		hideNumberSprites();
		Deck.clearSlots();
		buried.clear();
		lastTaker = null;
		deckSettled = false;
		lastDarbaCard = null;
		pendingSlot = null;
		pendingCard = null;
		pendingTaker = null;
		pendingRemote = false;
		darbaCount = 0;
		if (gameScene != null) {
			Entity cardsLayer = layer(LayerIds.CARDS_LAYER);
			for (int i = cardsLayer.getChildCount() - 1; i >= 0; i--) {
				Entity child = (Entity) cardsLayer.getChildByIndex(i);
				gameScene.unregisterTouchArea(child);
				if (!isMarker(child)) {
					cardsLayer.detachChild(child);
				}
			}
			for (Entity marker : dealerMarkers) {
				marker.setVisible(false);
			}
			setCenterText("");
		}
	}

	private boolean isMarker(Object entity) {
		for (Entity marker : dealerMarkers) {
			if (marker == entity) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Who plays first in a new deal: the non-dealer. CPU: the CPU's move is scheduled, or the
	 * owner's cards take touches. Network: the other side is told (onNetworkTurn, after the pending
	 * sends) and its answer gives the turn.
	 */
	public void playSequence(String who) {
		isAnimating = false;
		if ("CPU".equals(gameType)) {
			CardPile first = isDealer ? opponentHand : ownerHand;
			CardPile second = first == ownerHand ? opponentHand : ownerHand;
			second.setMyTurn(false);
			first.setMyTurn(true);
			highlightTurn(first);
			if (first == opponentHand) {
				scheduleOpponentMove();
			}
		} else {
			// Posted, so that a deal finished locally is sent before the turn message.
			new Handler(Looper.getMainLooper()).post(() -> onNetworkTurn(who));
		}
	}

	/**
	 * Ronda and tringa of the new hands (the older Test rules for two players): a lone ronda is
	 * 1, a lone tringa 5 (6 against a ronda), the higher of two rondas takes 2, equal rondas 1
	 * each, the higher of two tringas 10.
	 */
	public void evaluateRoundWinner() {
		int ownT = ownerHand.getTringaRank(), oppT = opponentHand.getTringaRank();
		int ownR = ownerHand.getRondaRank(), oppR = opponentHand.getRondaRank();
		if (ownT > 0 || oppT > 0) {
			if (ownT > 0 && oppT > 0) {
				award(ownT > oppT ? ownerHand : opponentHand, 10);
			} else if (ownT > 0) {
				award(ownerHand, oppR > 0 ? 6 : 5);
			} else {
				award(opponentHand, ownR > 0 ? 6 : 5);
			}
		} else if (ownR > 0 || oppR > 0) {
			if (ownR > 0 && oppR > 0) {
				if (ownR == oppR) {
					award(ownerHand, 1);
					award(opponentHand, 1);
				} else {
					award(ownR > oppR ? ownerHand : opponentHand, 2);
				}
			} else {
				award(ownR > 0 ? ownerHand : opponentHand, 1);
			}
		}
	}

	private void award(CardPile pile, int points) {
		pile.addScore(points);
		updateScore(pile);
	}

	/**
	 * The deal animation of a hand (its sprites go from the deck to their places) and the ronda or
	 * tringa it holds, announced in the center.
	 */
	public void showScoreEffects(CardPile board) {
		for (Card card : board.getCards()) {
			Entity sprite = card.getSprite();
			if (sprite == null) {
				continue;
			}
			sprite.setVisible(true);
			sprite.registerEntityModifier(new org.andengine.entity.modifier.MoveModifier(DEAL_SECONDS,
					sprite.getX(), card.getX(), sprite.getY(), card.getY()));
		}
		String who = board == ownerHand ? "" : board.getName() + ": ";
		if (board.getTringaRank() > 0) {
			addCenterText(who + getString(R.string.game_tringa) + (board == ownerHand ? " " + board.getTringaRank() : ""));
		} else if (board.getRondaRank() > 0) {
			addCenterText(who + getString(R.string.game_ronda) + (board == ownerHand ? " " + board.getRondaRank() : ""));
		}
	}

	/**
	 * The slot a played card goes to: the one holding a card of its rank (a capture), else the first
	 * empty one. The card leaves the hand and its sprite takes no more touches.
	 */
	public CardSlot playCard(Card card, CardPile hand) {
		hand.getCards().remove(card);
		hand.setMyTurn(false);
		centerMessage = "";
		if (card.getSprite() != null) {
			card.getSprite().clearEntityModifiers();
			gameScene.unregisterTouchArea(card.getSprite());
		}
		CardSlot empty = null;
		for (CardSlot slot : Deck.getSlots()) {
			if (slot.getCard() != null && slot.getCard().matches(card)) {
				return slot;
			}
			if (slot.getCard() == null && empty == null) {
				empty = slot;
			}
		}
		return empty;
	}

	/** Default throw (the CPU and MP screens give their own): the card moves to its slot. */
	public void throwCard(CardPile hand, Card card, boolean isAnimated, boolean isPlayerCard, boolean drawn) {
		stopHandlers();
		setCenterText("");
		CardSlot slot = playCard(card, hand);
		animateCardMove(card, card.getX(), slot.getX(), card.getY(), slot.getY(), 0, null, slot, hand,
				0.5f, isAnimated, isPlayerCard, drawn);
	}

	/** Default move (the CPU and MP screens give their own): start plays the sound, end plays the card. */
	public void animateCardMove(final Card card, float fromX, float toX, float fromY, float toY, final Integer slot,
			final CardSlot source, final CardSlot target, final CardPile board, float speed,
			final boolean animate, final boolean revealAfterTap, final boolean drawn) {
		if (isFinishing() || ownerHand == null) {
			return;
		}
		if (animate && board == opponentHand && card.getFaceSprite() != null) {
			card.getSprite().setVisible(false);
			card.setSprite(card.getFaceSprite());
			card.getSprite().setVisible(true);
		}
		card.getSprite().setZIndex(15);
		card.getSprite().registerEntityModifier(new org.andengine.entity.modifier.MoveModifier(speed, fromX, toX,
				fromY, toY, new org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(org.andengine.util.modifier.IModifier<org.andengine.entity.IEntity> m,
							org.andengine.entity.IEntity item) {
						playDarbaSound(animate, board, card, target, slot);
					}

					@Override
					public void onModifierFinished(org.andengine.util.modifier.IModifier<org.andengine.entity.IEntity> m,
							org.andengine.entity.IEntity item) {
						onCardPlayed(animate, board, card, target, source, revealAfterTap, slot);
					}
				}));
		layer(LayerIds.CARDS_LAYER).sortChildren();
	}

	/** Start of a card's move: the darba sound when it answers the other's last card, else the card sound. */
	public void playDarbaSound(boolean animate, CardPile hand, Card card, CardSlot target, Integer slot) {
		if (!CardGameConfig.getInstance().soundEffect) {
			return;
		}
		CardPile other = hand == ownerHand ? opponentHand : ownerHand;
		boolean darba = target != null && target.getCard() != null && target.getCard() == other.getLastCard()
				&& target.getCard().matches(card);
		Sound s = darba ? darbaSound : cardSound;
		if (s != null && s.isLoaded()) {
			s.play();
		}
	}

	/**
	 * End of a card's move. On an empty slot the card stays on the table. On a card of its rank it
	 * captures: at once, or, when that card is the one the other player put down last (a darba),
	 * after the 1-2-3 count, during which the other may answer with the same rank. Then the turn
	 * passes.
	 */
	public void onCardPlayed(boolean animate, CardPile hand, Card card, CardSlot target, CardSlot source,
			boolean revealAfterTap, Integer slot) {
		if (isFinishing() || ownerHand == null || target == null) {
			return;
		}
		CardPile other = hand == ownerHand ? opponentHand : ownerHand;
		Card onTable = target.getCard();
		hand.setLastCard(card);
		card.setOnTable(true);
		if (onTable == null || !onTable.matches(card)) {
			target.setCard(card);
			passTurn(hand);
			return;
		}
		buriedAt(target).add(onTable);
		target.setCard(card);
		if (onTable == other.getLastCard()) {
			if (runningDarba != null) {
				runningDarba.cancel();
			}
			darbaCount++;
			lastDarbaCard = card;
			DarbaAnimator animator = new DarbaAnimator();
			animator.ext = this;
			animator.slot = target;
			animator.card = card;
			animator.taker = hand;
			animator.isRemote = hand == opponentHand && !"CPU".equals(gameType);
			runningDarba = animator;
			animator.start();
			passTurn(hand);
		} else {
			earnMatchedCards(target, card, hand, 0, false);
			passTurn(hand);
		}
	}

	private List<Card> buriedAt(CardSlot slot) {
		List<Card> list = buried.get(slot);
		if (list == null) {
			list = new ArrayList<>();
			buried.put(slot, list);
		}
		return list;
	}

	/**
	 * Gives the turn to the other player (a CPU opponent is asked for its move). When both hands are
	 * empty the next deal comes, once a running darba is settled.
	 */
	protected void passTurn(CardPile played) {
		CardPile next = played == ownerHand ? opponentHand : ownerHand;
		played.setMyTurn(false);
		if (ownerHand.getCards().isEmpty() && opponentHand.getCards().isEmpty()) {
			next.setMyTurn(false);
			if (lastDarbaCard == null) {
				onHandsEmpty();
			}
			return;
		}
		next.setMyTurn(true);
		highlightTurn(next);
		if (next == opponentHand && "CPU".equals(gameType)) {
			scheduleOpponentMove();
		}
	}

	/**
	 * Both hands played out: the CPU screen deals; in network games the non-dealer asks the dealer,
	 * who deals on that ask (dealing here too would deal twice).
	 */
	private void onHandsEmpty() {
		// As the CPU screen does per deal: a darba answers only a card of this deal.
		ownerHand.setLastCard(null);
		opponentHand.setLastCard(null);
		if ("CPU".equals(gameType)) {
			dispatchNewRound();
		} else if (!isDealer) {
			dispatchDealer();
		}
	}

	/**
	 * The ranks taken along with a capture of the given rank: the run that follows it on the table
	 * (7 is followed by 10), up to the first rank the table lacks.
	 */
	public void collectPossibleRanks(int rank, TreeSet<Integer> ranks) {
		int i = 0;
		while (i < Card.RANKS.length && Card.RANKS[i] != rank) {
			i++;
		}
		for (int j = i + 1; j < Card.RANKS.length; j++) {
			if (tableSlotOf(Card.RANKS[j]) == null) {
				break;
			}
			ranks.add(Card.RANKS[j]);
		}
	}

	private CardSlot tableSlotOf(int rank) {
		for (CardSlot slot : Deck.getSlots()) {
			if (slot.getCard() != null && slot.getCard().getRank() == rank) {
				return slot;
			}
		}
		return null;
	}

	/**
	 * The capture: the taker takes the cards of the slot and the run that follows (see
	 * collectPossibleRanks). A darba scores one point per darba of its chain, a capture that empties
	 * the table (missa) one more. After a darba the turn goes on.
	 */
	public void earnMatchedCards(CardSlot slot, Card card, CardPile pile, Integer index, boolean remote) {
		if (isFinishing() || slot == null || pile == null || slot.getCard() == null) {
			return;
		}
		int rank = slot.getCard().getRank();
		TreeSet<Integer> run = new TreeSet<>();
		collectPossibleRanks(rank, run);
		List<Card> taken = new ArrayList<>(buriedAt(slot));
		taken.add(slot.getCard());
		buried.remove(slot);
		slot.setCard(null);
		for (int r : run) {
			CardSlot s = tableSlotOf(r);
			taken.addAll(buriedAt(s));
			buried.remove(s);
			taken.add(s.getCard());
			s.setCard(null);
		}
		for (Card c : taken) {
			c.setOnTable(false);
			if (c.getSprite() != null) {
				c.getSprite().clearEntityModifiers();
				c.getSprite().setVisible(false);
				if (!isMarker(c.getSprite())) { // a shared back sprite serves the next deal's hand
					c.getSprite().detachSelf();
				}
			}
		}
		pile.addCaptured(taken.size());
		lastTaker = pile;
		boolean wasDarba = darbaCount > 0;
		StringBuilder message = new StringBuilder();
		if (wasDarba) {
			pile.addScore(darbaCount);
			pile.addDarbas(1);
			message.append(getString(R.string.game_darba)).append(" +").append(darbaCount);
			darbaCount = 0;
		}
		if (tableEmpty()) {
			pile.addScore(1);
			pile.addMissas(1);
			message.append(message.length() > 0 ? "  " : "").append(getString(R.string.game_missa)).append(" +1");
		}
		if (message.length() > 0) {
			setCenterText((pile == ownerHand ? "" : pile.getName() + ": ") + message);
		}
		updateScore(pile);
		if (wasDarba) {
			runningDarba = null;
			resumeAfterDarba(pile);
		}
	}

	private boolean tableEmpty() {
		for (CardSlot slot : Deck.getSlots()) {
			if (slot.getCard() != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * After a darba is taken: the next deal, or the CPU's move that waited for the count. In network
	 * games the count's end takes the turn from the taker (SpriteResultRunnable); when the other side
	 * played meanwhile, the turn is the taker's again.
	 */
	private void resumeAfterDarba(CardPile taker) {
		if (ownerHand.getCards().isEmpty() && opponentHand.getCards().isEmpty()) {
			onHandsEmpty();
		} else if (opponentHand.isMyTurn() && "CPU".equals(gameType)) {
			scheduleOpponentMove();
		} else if (!"CPU".equals(gameType) && !(taker == ownerHand ? opponentHand : ownerHand).isMyTurn()) {
			taker.setMyTurn(true);
			highlightTurn(taker);
		}
	}

	/**
	 * End of a deal (both hands empty): true when the game is over because a player reached the
	 * maximum score (setting maxscore_cat; 0 = no maximum), and the game-over then runs.
	 */
	public boolean applyGameResult(String side) {
		int max = CardGameConfig.getInstance().maxScore;
		if (max > 0 && (ownerHand.getScore() >= max || opponentHand.getScore() >= max)) {
			gameOver = true;
			onGameOver();
			return true;
		}
		return false;
	}

	/**
	 * End of the deck or of the game. When the deck is out: the last taker takes the table, and who
	 * holds more than 20 cards scores the excess. A CPU game under the maximum score goes on with a
	 * new deck (the dealer alternates); otherwise the winner is shown.
	 */
	public void onGameOver() {
		if (isFinishing() || ownerHand == null) {
			return;
		}
		gameOver = true;
		stopHandlers();
		hideNumberSprites();
		ownerHand.setMyTurn(false);
		opponentHand.setMyTurn(false);
		if (!deckSettled && cardDeck.isEmpty() && ownerHand.getCards().isEmpty() && opponentHand.getCards().isEmpty()) {
			settleDeck();
			onRoundEnded();
		}
		int max = CardGameConfig.getInstance().maxScore;
		boolean reached = max <= 0 || ownerHand.getScore() >= max || opponentHand.getScore() >= max;
		if (!reached && "CPU".equals(gameType) && !opponentLeft && !playerLeft) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					resetGame(true);
				}
			});
			return;
		}
		roundOver = true;
		previousWinner = ownerHand.getScore() == opponentHand.getScore() ? null
				: ownerHand.getScore() > opponentHand.getScore() ? ownerHand : opponentHand;
		onPostWinning();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showWinnerDialog();
			}
		});
	}

	private void settleDeck() {
		deckSettled = true;
		List<Card> left = new ArrayList<>();
		for (CardSlot slot : Deck.getSlots()) {
			if (slot.getCard() != null) {
				left.addAll(buriedAt(slot));
				left.add(slot.getCard());
			}
		}
		if (lastTaker != null && !left.isEmpty()) {
			lastTaker.addCaptured(left.size());
		}
		for (CardPile pile : new CardPile[]{ownerHand, opponentHand}) {
			if (pile.getCaptured() > CARDS_HALF) {
				pile.addScore(pile.getCaptured() - CARDS_HALF);
			}
			updateScore(pile);
		}
	}

	/** The result: replay, or back to the menu. */
	protected void showWinnerDialog() {
		if (isFinishing()) {
			return;
		}
		int title = previousWinner == null ? R.string.game_draw
				: previousWinner == ownerHand ? R.string.game_you_win : R.string.game_you_lose;
		new AlertDialog.Builder(this).setTitle(title)
				.setMessage(ownerHand.getName() + " " + ownerHand.getScore() + " - "
						+ opponentHand.getScore() + " " + opponentHand.getName())
				.setCancelable(false)
				.setPositiveButton(R.string.game_replay, (d, w) -> onReplayChosen())
				.setNegativeButton(R.string.game_menu, (d, w) -> showAd(false, false))
				.show();
	}

	/** Replay from the result: a plain CPU game starts again here; other screens ask their way. */
	protected void onReplayChosen() {
		if ("CPU".equals(gameType) && TextUtils.isEmpty(topPlayerName)) {
			resetGame(false);
		} else {
			showAd(false, true);
		}
	}

	/**
	 * An ad between games. This screen holds no ad unit, so the flow goes on as after a closed ad:
	 * a replay, or (unless only the ad was asked) back to the menu.
	 */
	public void showAd(boolean adOnly, boolean replay) {
		if (replay) {
			onReplayAfterAd();
		} else if (!adOnly) {
			onAdClosed(true);
		}
	}

	public void prepareReplay(boolean clearResult) {
		gameOver = true;
		if (clearResult && gameScene != null) {
			layer(LayerIds.RESULT_LAYER).detachChildren();
			layer(LayerIds.PROMPT_LAYER).detachChildren();
		}
	}

	/** Asks the other side for a replay (message type 12). */
	public void sendReplayRequest() {
		if (gameConfig != null) {
			RondaJSON json = new RondaJSON();
			json.type = 12;
			gameConfig.broadcast(json);
		}
	}

	/** Network: a match starts on a new deck with zero scores. */
	public void startMatch() {
		gameStartDate = new Date();
		turnStartTime = 0;
		replayVotes = 0;
		resetGame(false);
	}

	/** Online non-dealer: hands locked until the dealer's cards come. */
	public void waitForDispatch() {
		if (ownerHand != null) {
			ownerHand.setMyTurn(false);
			opponentHand.setMyTurn(false);
		}
		setCenterText(getString(R.string.game_waiting));
	}

	/** Online: the owner's turn starts its countdown. */
	public void checkOnlineTurn() {
		countdownSeconds = 0;
		turnStartTime = System.currentTimeMillis();
		if (countdownLabel != null) {
			startCountdown(countdownLabel, ownerHand);
		}
	}

	/**
	 * One tick of the turn countdown: shows the seconds left of the turn (GameConstants.turnTimeout)
	 * while the hand is on turn, and ticks again a second later.
	 */
	public void startCountdown(app.text.TextLabel label, CardPile pile) {
		countdownHandler.removeCallbacksAndMessages(null);
		if (label == null || pile == null) {
			return;
		}
		long left = GameConstants.turnTimeout / 1000 - countdownSeconds;
		if (gameOver || !pile.isMyTurn() || left < 0) {
			label.setText("");
			return;
		}
		label.setText(String.valueOf(left));
		countdownHandler.postDelayed(new DebouncedUpdateRunnable(this, label, pile), 1000);
	}

	// =====================================================================================
	// Labels, turns, effects

	public void updateScore(CardPile pile) {
		if (pile != null && pile.getScoreText() != null) {
			pile.getScoreText().setText(String.valueOf(pile.getScore()));
		}
	}

	/** Shows whose turn it is. */
	public void highlightTurn(CardPile pile) {
		turnStartTime = System.currentTimeMillis();
		if (activeCircle != null) {
			activeCircle.setPosition(380, pile == ownerHand ? CAMERA_HEIGHT - 40 : 4);
			activeCircle.setVisible(true);
		}
	}

	public void updateNameLabels() {
		if (ownerHand != null && ownerNameText != null) {
			ownerNameText.setText(ownerHand.getName());
		}
		if (opponentHand != null && opponentNameText != null) {
			opponentNameText.setText(opponentHand.getName());
		}
	}

	/** The announcement in the center (cleared when a card is thrown). */
	private String centerMessage = "";

	private void setCenterText(String text) {
		centerMessage = text;
		if (centerText != null) {
			centerText.setText(text);
		}
	}

	private void addCenterText(String text) {
		setCenterText(centerMessage.isEmpty() ? text : centerMessage + "\n" + text);
	}

	/** Stops the darba count: its numbers hide and its capture will not run. */
	public void hideNumberSprites() {
		if (runningDarba != null) {
			runningDarba.cancel();
			runningDarba = null;
		}
		for (Entity s : new Entity[]{numberOneSprite, numberTwoSprite, numberThreeSprite}) {
			if (s != null) {
				s.clearEntityModifiers();
				s.setVisible(false);
			}
		}
	}

	/** Cancels the queued CPU move and the countdown. */
	public void stopHandlers() {
		if (cpuTurnHandler != null) {
			cpuTurnHandler.removeCallbacksAndMessages(null);
		}
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
		}
	}

	public void startMusic() {
		if (music != null && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public void stopAllSounds() {
		if (music != null) {
			musicWasPlaying = music.isPlaying();
			if (musicWasPlaying) {
				music.pause();
			}
		}
		for (Sound s : new Sound[]{snapSound, cardSound, darbaSound}) {
			if (s != null) {
				s.stop();
			}
		}
	}

	// =====================================================================================
	// Android side: dialogs, messages, leaving

	/** Shows the chat button (network games). */
	public void showChatButton(boolean show) {
		networkConnected = show;
		if (chatButton == null) {
			return;
		}
		chatButton.setVisible(show);
		if (show) {
			gameScene.registerTouchArea(chatButton);
		} else {
			gameScene.unregisterTouchArea(chatButton);
		}
	}

	/** A line and a send button; the text goes to onRemoteMessage. */
	protected void showChatDialog() {
		if (isFinishing()) {
			return;
		}
		EditText input = new EditText(this);
		input.setSingleLine(true);
		input.setOnEditorActionListener(new EditorSubmitListener(this, input));
		Button send = new Button(this);
		send.setText(R.string.game_send);
		send.setOnClickListener(new SubmitClickListener(this, input));
		LinearLayout box = new LinearLayout(this);
		box.setOrientation(LinearLayout.HORIZONTAL);
		box.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		box.addView(send);
		chatDialog = new Dialog(this);
		chatDialog.setTitle(R.string.game_chat);
		chatDialog.setContentView(box);
		chatDialog.show();
	}

	/** A message from the other side. */
	public void showNotification(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing() && !TextUtils.isEmpty(message)) {
					Toast.makeText(RondaMainActivityExt.this, message, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	public void showInfoMessage(String message) { showToast(message, Toast.LENGTH_LONG); }

	public void showToast(final String message, final int duration) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					Toast.makeText(RondaMainActivityExt.this, message, duration).show();
				}
			}
		});
	}

	/** A closing message (e.g. the opponent left): OK goes back to the menu. */
	public void showEndMessage(final int messageId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				new AlertDialog.Builder(RondaMainActivityExt.this).setMessage(messageId).setCancelable(false)
						.setPositiveButton(android.R.string.ok, (d, w) -> onAdClosed(true)).show();
			}
		});
	}

	/** Asks before leaving the game (back key). */
	public void showGameOverDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				new AlertDialog.Builder(RondaMainActivityExt.this).setMessage(R.string.game_quit_question)
						.setPositiveButton(android.R.string.yes, (d, w) -> showAd(false, false))
						.setNegativeButton(android.R.string.no, null).show();
			}
		});
	}

	/** The screen's leaving hook; the base then goes back to the menu. */
	protected void onBackToOptions() {
		leaveToOptions();
	}

	public void exitToMenu() {
		onBackToOptions();
		leaveToOptions();
	}

	private void leaveToOptions() {
		if (isFinishing()) {
			return;
		}
		stopHandlers();
		stopAllSounds();
		Intent intent = new Intent(this, RondaOptionsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void handleException(Activity activity, Exception e, String where) {
		Log.error(logTag, where + ": " + e);
		ErrorReporter.getInstance().report(e);
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerPresent = false;
		sendPlayerState();
		stopAllSounds();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playerPresent = true;
		resumeBackgroundMusic();
	}

	@Override
	protected void onDestroy() {
		stopHandlers();
		disconnectRemotePlayer();
		super.onDestroy();
	}

	// =====================================================================================

	/**
	 * The darba count over the slot: number 1, then 2 at 0.8 s (SpriteIntroCallback, hidden by
	 * SpriteSwapRunnable), then 3 at 1.6 s (ResultIntroCallback); 0.8 s later SpriteResultRunnable
	 * takes the capture. Each chain has its own stage counter (set to 1: it may still act); cancel
	 * sets both to 0.
	 */
	public static class DarbaAnimator {
		RondaMainActivityExt ext;
		/** The slot of the darba (number sprites stand at its getX()/getY()). */
		CardSlot slot;
		/** The card that made the darba. */
		Card card;
		/** The player who takes. */
		CardPile taker;
		boolean isRemote;
		private final int[] introStage = {1}, resultStage = {1};
		private R2.b_2 introTimer, resultTimer;

		void start() {
			ext.numberOneSprite.clearEntityModifiers();
			ext.numberOneSprite.setPosition(slot.getX(), slot.getY());
			ext.numberOneSprite.setVisible(true);
			ext.numberOneSprite.registerEntityModifier(new ScaleModifier(1.0f, 1.0f, 2.5f));
			introTimer = new R2.b_2(0.8f, false, new SpriteIntroCallback(this, introStage));
			resultTimer = new R2.b_2(1.6f, false, new ResultIntroCallback(this, resultStage));
			ext.gameScene.registerUpdateHandler(introTimer);
			ext.gameScene.registerUpdateHandler(resultTimer);
		}

		void cancel() {
			introStage[0] = 0;
			resultStage[0] = 0;
			ext.gameScene.unregisterUpdateHandler(introTimer);
			ext.gameScene.unregisterUpdateHandler(resultTimer);
		}
	}
}
