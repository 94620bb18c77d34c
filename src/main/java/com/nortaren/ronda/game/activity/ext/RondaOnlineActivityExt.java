/*
 * Runs an online two-player Ronda match. createMatch sets up the session and asks a MatchMaker to
 * find a match, MatchLoadCallback assigns the dealer role and message channel once one is found,
 * and MatchEventListener turns match events into status replies or passes game messages to
 * handleRealtimeMessage. The dealer deals through startDealerGame, while the other side starts on
 * a type 0 message that carries the cards, and a type 5 or 6 message then gives the first turn to
 * the non-dealer. Shared flags (roundOver, opponentLeft, playerLeft, isActive) decide which later
 * events still act, and a null roomId marks a session whose players have parted. Replay requests
 * are counted in replayVotes, and the second one restarts the match.
 */
package com.nortaren.ronda.game.activity.ext;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.nortaren.ronda.game.activity.RondaMainCPUActivity;
import com.nortaren.ronda.game.activity.StringResourceIds;
import com.nortaren.ronda.game.service.AppDestroyService;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.HorizontalAlign;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cards.Card;
import cards.CardPile;
import config.AppConfig;
import config.CardGameConfig;
import config.Log;
import ma.solverel.modules.utils.RondaJSON;
import online.zentafen.FirebaseMatchManager;
import online.zentafen.MatchMaker;
import online.zentafen.RemoteConfigLoader;
import model.GameConstants;
import prefs.PreferencesHelper;
import reporting.ErrorReporter;
import layers.LayerIds;
import network.NetworkUtils;

public class RondaOnlineActivityExt extends RondaMainMPActivityExt  {

    /**
     * Prefix joined with "Matcher" to form the tag of many log lines here.
     */
    private static final String LOG_TAG = "MatchMaker.";

    /**
     * Set to null once either player leaves. sendYouCanTakeIt treats a null id as the opponent
     * having gone.
     */
    protected String roomId = UUID.randomUUID().toString();

    /**
     * Set by a type 8 message; until then showOpponentJoined does nothing.
     */
    protected boolean opponentReady;

    /**
     * Built once by showWaitingOverlay and left hidden; match events 3 and 4 show and hide it, and
     * both leave handlers hide it.
     */
    private Rectangle waitingOverlay;

    /**
     * Assigned in createMatch; onPostWinning, handleRealtimeMessage, onResume and event 8 check it
     * for null, while most other uses expect it to be set.
     */
    private MatchMaker matchMaker;

    /**
     * Launched by match event 2 with the opponent id to switch to play against the CPU; an OK
     * result finishes this activity, and any other result code is ignored.
     */
    ActivityResultLauncher<Intent> cpuLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(){
        @Override
        public void onActivityResult(Object o) {
            handleResult((ActivityResult) o);
        }
        public void handleResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                finish();
            }
        }
    });

    /**
     * Both paths leave the overlay hidden: a second call only hides the existing one, while the
     * first builds a black 480 by 40 strip at y 760 on the overlay layer, holding the waiting
     * text. Centring uses half sizes, so a text 200 wide gets x = 240 - 100 = 140 and a text 20
     * high gets y = 20 - 10 = 10.
     */
    private void showWaitingOverlay() {
        if (waitingOverlay != null) {
            waitingOverlay.setVisible(false);
            return;
        }
        waitingOverlay = new Rectangle(0, 760, 480, 40, getVertexBufferObjectManager());
        waitingOverlay.setColor(0, 0, 0);
        waitingOverlay.setVisible(false);
        getGameScene().getChildByIndex(LayerIds.OVERLAY_LAYER).attachChild(waitingOverlay);

        Text text = new Text(0, 0, sansFont, getString(StringResourceIds.WAITING_OPPONENT), getVertexBufferObjectManager());

        text.setX((waitingOverlay.getWidth() * 0.5f) - (text.getWidth() * 0.5f));
        text.setY((waitingOverlay.getHeight() * 0.5f) - (text.getHeight() * 0.5f));
        text.setColor(255, 255, 255);
        text.setHorizontalAlign(HorizontalAlign.CENTER);
        waitingOverlay.attachChild(text);
    }

    /**
     * Does nothing until a type 8 message has set opponentReady. It then renames the opponent hand
     * to the ready string, copies that name to the label and records the opponent hand as
     * previousWinner. It also hangs the sprite half over the right edge of the opponent score
     * track, 5 pixels above its top.
     */
    private void showOpponentJoined() {
        if (!opponentReady) {
            return;
        }

        Sprite sprite = new Sprite(0, 0, moulRondaTexture, getVertexBufferObjectManager());
        opponentHand.setName(getString(StringResourceIds.OPPONENT_READY));

        opponentNameText.setText(opponentHand.getName());
        previousWinner = opponentHand;
        sprite.setX(opponentScoreTrack.getWidth() - sprite.getWidth() * 0.5f);
        sprite.setY(-5);
        opponentScoreTrack.attachChild(sprite);
        updateNameLabels();
    }

    /**
     * Shows the searching-for-opponent panel. It clears the result layer, creates winnerDialog on
     * the dialog layer at z 110 the first time, and empties it. It then adds the searching text 30
     * pixels above centre and a spinning circle near the bottom. The panel starts at (40, 1125),
     * and the modifier sequence slides it up to y 193 in 0.5 s, then down to y 242.5 in 0.2 s.
     */
    private void showGameOverPanel() {
        getGameScene().getChildByIndex(LayerIds.RESULT_LAYER).detachChildren();
        if (winnerDialog == null) {
            winnerDialog = new Sprite(0, 0, woodDialogTexture, getVertexBufferObjectManager());
            winnerDialog.setCullingEnabled(true);

            winnerDialog.setZIndex(110);
            getGameScene().getChildByIndex(LayerIds.DIALOG_LAYER).attachChild(winnerDialog);
            // Sorting lets the z index of 110 take effect among the layer's existing children.
            getGameScene().getChildByIndex(LayerIds.DIALOG_LAYER).sortChildren();
        }
        winnerDialog.detachChildren();
        winnerDialog.setX(40);
        winnerDialog.setY(1125);
        winnerDialog.setVisible(true);

        Text text = new Text(0, 0, hobgoblinLargeFont,
                getString(StringResourceIds.SEARCHING_OPPONENT), getVertexBufferObjectManager());
        text.setX((winnerDialog.getWidth() * 0.5f) - (text.getWidth() * 0.5f));
        text.setY((winnerDialog.getHeight() * 0.5f) - (text.getHeight() * 0.5f) - 30);
        text.setColor(17f / 255, 90f / 255, 130f / 255);
        text.setHorizontalAlign(HorizontalAlign.CENTER);
        winnerDialog.attachChild(text);

        final Sprite sprite = new Sprite(0, 0, activeCircleTexture, getVertexBufferObjectManager());
        sprite.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                // Each update adds 20 per elapsed second to the shared scrollOffset and turns the
                // circle by a fixed 15 degrees, so its spin speed follows the frame rate.
                scrollOffset += pSecondsElapsed * 20;
                sprite.setRotation(sprite.getRotation() + (15));
            }

            @Override
            public void reset() {
            }
        });
        sprite.setX((winnerDialog.getWidth() / 2) - (sprite.getWidth() / 2));
        // Centred horizontally, with its top two circle heights above the dialog's bottom edge.
        sprite.setY(winnerDialog.getHeight() - 2 * sprite.getHeight());
        winnerDialog.attachChild(sprite);

        MoveModifier offlineMoveUp = new MoveModifier(0.5f, 40, 40, 1125, 193);
        MoveModifier offlineMoveDown = new MoveModifier(0.2f, 40, 40, 193, 242.5f);
        SequenceEntityModifier sequence = new SequenceEntityModifier(offlineMoveUp, offlineMoveDown);
        winnerDialog.registerEntityModifier(sequence);
    }

    /**
     * Starts a round on the dealer side only; a non-dealer returns at once. It clears the turn
     * timer and replay votes, reloads the session config, shows the game layer and creates either
     * hand that is missing. Next it prepares the hidden waiting overlay, resets the hands and
     * names, and deals with broadcastCards. isActive turns true last, after the deal.
     */
    private void startDealerGame() throws IOException {
        if (!isDealer) {
            return;
        }
        Log.error(LOG_TAG + "Matcher", "Activity.startGame - Dealer");
        gameStartDate = new Date();
        turnStartTime =0 ;
        replayVotes = 0;

        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(this), gameType);

        getGameScene().getChildByIndex(LayerIds.GAME_LAYER).setVisible(true);
        if (ownerHand == null)
            ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
        if (opponentHand == null)
            opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);

        // The chat button is shown only when send_chat and gpgAuth are both on.
        if(chatButton != null && CardGameConfig.getInstance().isSendChat() && AppConfig.gpgAuth) {
            chatButton.setVisible(true);
        }

        showWaitingOverlay();

        resetPlayerHands();
        refreshPlayerNames();
        broadcastCards();
        isActive = true;
    }

    /**
     * Non-dealer counterpart of startDealerGame, called for a type 0 message. It does the same
     * set-up but deals nothing, since the cards arrive in that message and are applied right after
     * this returns.
     */
    private void startOpponentGame() {
        Log.error(LOG_TAG + "Matcher", "Activity.startGame - Opponent");
        gameStartDate = new Date();
        replayVotes = 0;
        turnStartTime =0 ;


        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(this), gameType);

        getGameScene().getChildByIndex(LayerIds.GAME_LAYER).setVisible(true);
        if (ownerHand == null)
            ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
        if (opponentHand == null)
            opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);

        if(chatButton != null && CardGameConfig.getInstance().isSendChat() && AppConfig.gpgAuth) {
            chatButton.setVisible(true);
        }
        showWaitingOverlay();

        resetPlayerHands();
        refreshPlayerNames();
        isActive = true;
    }

    @Override
    protected void onRoundStarted() {}

    /**
     * Reports game action 10 with both scores; any exception is discarded, so the win flow goes
     * on.
     */
    @Override
    protected void onPostWinning() {
        try {
            if (matchMaker != null) {
                matchMaker.gameAction(10, ownerHand.getScore(), opponentHand.getScore());
            }
        }catch (Exception e) {
        }
    }

    /**
     * Takes both names from matchMaker, so createMatch must have run and both hands must exist;
     * nothing happens while the activity is finishing.
     */
    public void refreshPlayerNames() {
        if (isFinishing()) {
            return;
        }
        ownerHand.setName(matchMaker.getPlayerName());
        opponentHand.setName(matchMaker.getOpponentName());
        updateNameLabels();
    };

    /**
     * Each replay request counts one vote in replayVotes. It is ignored once the opponent has left
     * or while no game is over, though the layers are cleared in the second case.
     */
    public void onReplayRequested() {
        Log.error("gpgAskReplay", " bottomPlayer.isMayMove " + ownerHand.isMayMove());
        if (opponentLeft) {
            return;
        }

        getGameScene().getChildByIndex(LayerIds.RESULT_LAYER).detachChildren();
        getGameScene().getChildByIndex(LayerIds.PROMPT_LAYER).detachChildren();
        if (!gameOver) {
            return;
        }
        // Votes come from local requests and from type 12 messages. Starting from 0, the first
        // call makes 1 and shows the ask-replay prompt; the second makes 2 and restarts the match,
        // which sets the count back to 0.
        replayVotes++;
        if (replayVotes >= 2) {
            // both players asked for a replay, so restart
            Log.error("RondaOnline", "gpgAskReplay gpgReplayPLayers>= " + replayVotes);
            restartMatch();
        } else {
            showAskReplay(null);
        }
    }

    /**
     * Starts a new match with the same opponent. It returns at once while restarting is set or
     * once the opponent has left. Otherwise it clears the end-of-match flags and layers, moves
     * winnerDialog out of view and then redeals on the dealer side, or waits for the dealer's
     * cards on the other.
     */
    protected void restartMatch() {
        if (restarting) {
            // already restarting
            return;
        }
        if (opponentLeft) {
            // the opponent already left
            return;
        }

        // Reopens game actions that onBackToOptions closed.
        matchMaker.setGameActionDone(false);
        restarting = true;
        this.roundOver = false;
        opponentLeft = false;
        playerLeft = false;
        replayVotes = 0;

        getGameScene().getChildByIndex(LayerIds.RESULT_LAYER).detachChildren();
        getGameScene().getChildByIndex(LayerIds.PROMPT_LAYER).detachChildren();



        // winnerDialog must already exist here; showGameOverPanel creates it when startQuickGame
        // runs.
        winnerDialog.setVisible(false);
        // A y of minus twice its height puts it fully above the screen, for example -400 for a
        // dialog 200 high.
        winnerDialog.setPosition(240, -2 * winnerDialog.getHeight());

        if (isDealer) {
            try {
                startDealerGame();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            waitForDispatch();
        }
        // Neither hand may move until a type 5 or 6 message gives out the first turn after the new
        // deal.
        ownerHand.setMayMove(false);
        opponentHand.setMayMove(false);
    }

    /**
     * Matchmaking starts only once the scene exists; the chat button stays hidden until a game
     * start may show it.
     */
    @Override
    protected void onSceneReady() {
        super.showChatButton(false);
        startQuickGame();
    }

    /**
     * Works on the MatchMaker singleton rather than the matchMaker field. A running match is
     * closed with EXIT when the game was over and with ILEFT otherwise, and then the singleton is
     * reset.
     */
    protected void stopMatchMaker() {
        isActive = false;
        Log.error(LOG_TAG + "Matcher", "FBMatchMaker.getInstance()=" + MatchMaker.getInstance());
        if (MatchMaker.getInstance() != null) {
            Log.error(LOG_TAG + "Matcher", "FBMatchMaker.getInstance().stop");
            MatchMaker.getInstance().finishGame(gameOver ? GameConstants.ExitReason.EXIT : GameConstants.ExitReason.ILEFT);
            MatchMaker.reset();
        }
    }

    /**
     * A null roomId means a player has already left, so instead of sending anything, the session
     * is ended through handleOpponentLeft. Otherwise a type 9 message goes out through gameConfig,
     * and the other side handles it in handleRealtimeMessage by calling claimPendingCapture.
     */
    @Override
    protected void sendYouCanTakeIt() {
        if (roomId == null) {
            isActive = false;

            Log.error("onYouCanTakeIt", "mRoomId == null");
            handleOpponentLeft();
            return;
        }
        RondaJSON message = new RondaJSON();
        message.type = 9;
        gameConfig.send(message);
    }

    /**
     * Marks the game action done; restartMatch clears it again.
     */
    @Override
    protected void onBackToOptions() {
        matchMaker.setGameActionDone(true);
    }

    /**
     * Clears the room id so that a later sendYouCanTakeIt also ends the session.
     */
    public void handleOpponentLeft() {

        roomId = null;
        opponentLeft = true;
        playerLeft = false;
        // With roundOver set, later leave events 6 and 7 and type 15 messages no longer call into
        // the leave handlers.
        roundOver = true;
        isActive = false;

        if (waitingOverlay != null) {
            waitingOverlay.setVisible(false);
        }
        try {
            this.getVertexBufferObjectManager();;
        } catch (Exception e) {
        }

        Log.error("onHeLeft", "onHeLeft 1");
        onGameOver();
    }

    /**
     * Local counterpart of handleOpponentLeft, reached from match event 7. It sets playerLeft
     * instead of opponentLeft, clears roomId and hides the overlay before running onGameOver.
     */
    public void handleSelfLeft()  {
        Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_I_LEFT 2");
        roomId = null;
        playerLeft = true;
        opponentLeft = false;
        roundOver = true;
        isActive = false;

        if (waitingOverlay != null) {
            waitingOverlay.setVisible(false);
        }
        try {
            this.getVertexBufferObjectManager();;
        } catch (Exception e) {
        }

        Log.error("onILeft", "onILeft 1");
        onGameOver();
    }


    /**
     * Ignores every message once the match is finished; otherwise it branches on the message type.
     * Exceptions from any branch are printed and dropped, and unlisted types have no effect.
     */
    public void handleRealtimeMessage(final RondaJSON message) {
        if (matchMaker != null && matchMaker.isFinished()) {
            return;
        }
        try {
            if (message.type == 9) {
                claimPendingCapture();
            } else
            if (message.type == 8) {
                opponentReady = true;
                showOpponentJoined();
            } else if (message.type == 0) {
                // startOpponentGame creates any missing hand before the remaining deck cards and
                // the two dealt hands from the message are applied.
                startOpponentGame();
                applyDispatchedCards(message.restcards);
                applyRemoteCards(message.servercards, message.clientcards);
            } else if (message.type == 1) {
                Log.error(LOG_TAG + "Matcher", "onRealTimeMessageReceived RONDA_GSERVICES_NEW_DISPATCH ");
                // A later deal: only the two hands are replaced, with no game set-up.
                applyRemoteCards(message.servercards, message.clientcards);
            } else if (message.type == 14) {
                Log.error(LOG_TAG + "Matcher", "onRealTimeMessageReceived RONDA_GSERVICES_HEY_DISPATCH ");

                try {
                    dispatchNewRound();
                } catch (Exception e) {
                    // Dealing errors are reported rather than rethrown, so message handling goes
                    // on.
                    ErrorReporter.getReporter().report(e);
                }
            } else if (message.type == 2) {
                this.roundOver = true;
                isActive = false;
                Log.error("onRealTimeMessageReceived", "RONDA_GSERVICES_GAME_OVER");
                onGameOver();
            } else if (message.type == 15) {
                isActive = false;
                // The leave handler is skipped once the round is over, though isActive is still
                // cleared.
                if (!this.roundOver) {
                    Log.error("onRealTimeMessageReceived", "RONDA_GSERVICES_USER_LEFT");
                    handleOpponentLeft();
                }
            } else if (message.type == 3 || message.type == 4) {
                // A played card: an onDarba of 1 first hides the number sprites. Then the
                // opponent's first card that matches both filename and code is thrown, and a card
                // missing from the opponent hand is ignored.
                if (message.onDarba == 1) {
                    hideNumberSprites();
                }
                Card rCard = null;
                for (Card card : opponentHand.getCards()) {
                    if (card.getFilename().equals(message.filename) && card.getCode() == message.code) {
                        rCard = card;
                        break;
                    }
                }
                if (rCard != null) {
                    throwCard(opponentHand, rCard, true, true, false);
                }
            } else if (message.type == 5 || message.type == 6) {
                String msg = LOG_TAG + "Matcher";
                Log.error(msg, "RONDA_GSERVICES_DISPATCH_COMPLETED isDealer=" + isDealer );
                ownerHand.setMayMove(false);
                opponentHand.setMayMove(false);
                // Both flags are cleared and only one is set, so the non-dealer moves first. On
                // the dealer's device that player is opponentHand; on the non-dealer's device it
                // is ownerHand, which also runs checkOnlineTurn.
                if (isDealer) {
                    opponentHand.setMayMove(true);
                    highlightTurn(opponentHand);
                } else {
                    ownerHand.setMayMove(true);
                    highlightTurn(ownerHand);
                    checkOnlineTurn();
                }
                Log.error(msg, " bottomPlayer.isMayMove " + ownerHand.isMayMove() );
            } else if (message.type == 12) {
                // A remote replay vote, counted together with the local ones.
                onReplayRequested();
            } else if (message.type == 13) {
                // A remote restart request; the guards inside restartMatch still apply.
                restartMatch();
            } else if (message.type == 11) {
                showNotification(message.chatmessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up an online session and starts the search. Session config and remote config are
     * loaded, the player is registered when an account is signed in, and the MatchMaker obtained
     * for the given room name gets this player's id and name. findMatch runs last, after the id,
     * name and callbacks are in place.
     */
    public void createMatch(String message) {
        String lang = Locale.getDefault().getLanguage();
        Log.error("Locale.getDefault", "Locale.getDefault().getLanguage()=" + lang);
        gameType = "Online";

        CardGameConfig.getInstance().opponentName = "";

        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(this), gameType);
        RemoteConfigLoader.loadRemoteConfig();
        turnStartTime = 0;



        if (authProvider == null) {
            // Created on the first call and kept for later ones.
            authProvider = ErrorReporter.createAuthProvider();
        }

        Log.error("RondaOnlineScene.MatchMaker.Matcher", " A0 ");

        if (authProvider != null && authProvider.getAccount() != null) {
            String configGameId = CardGameConfig.getInstance()
                    .resolveGameId(PreferencesHelper.getPreferences(this));
            FirebaseMatchManager.getOrCreate(authProvider.getAccount().getId())
                    .registerPlayer(configGameId, authProvider.getAccount().getName());

        }

        Log.error("RondaOnlineScene.MatchMaker.Matcher", "00");

        // MatchLoadCallback runs when a match is ready, and MatchEventListener receives the match
        // events.
        matchMaker = MatchMaker.getOrCreate(message,  new MatchLoadCallback(), new MatchEventListener());



        String fauthId = CardGameConfig.getInstance().resolveFauthId(PreferencesHelper.getPreferences(this));

        Log.error("RondaOnlineScene.MatchMaker.Matcher", "11");
        matchMaker.setPlayerId(fauthId);

        Log.error("RondaOnlineScene.MatchMaker.Matcher", "22");
        matchMaker.setPlayerName(CardGameConfig.getInstance().playerName);



        Log.error("RondaOnlineScene.MatchMaker.Matcher", "33");
        // Leaves the match if the task is removed while it runs.
        startService(new Intent(this, AppDestroyService.class));
        matchMaker.findMatch();
    }

    /**
     * Searches in a fixed room, then clears the end and leave flags and shows the searching panel.
     */
    void startQuickGame() {
        Log.error("MatchMaker.Matcher", "startQuickGame");
        // quick-start a game with automatch
        createMatch("Room_Mimouza");
        roundOver = false;
        opponentLeft = false;
        playerLeft = false;
        showGameOverPanel();
    }

    /**
     * Shows the leave dialog unless winnerDialog carries tag 7; onAdClosed resets the tag to 0.
     */
    protected void askBeforeLeaving() {
        if (winnerDialog != null && winnerDialog.getTag() == 7) {
            return;
        }
        showGameOverDialog();
    }

    /**
     * Only logs; nothing is restarted here.
     */
    @Override
    protected void restartAfterAd() {
        Log.error(LOG_TAG + "Matcher", "runAfterOnAdClosed");
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
    }

    /**
     * The match is closed before the superclass tears down the activity.
     */
    @Override
    public void onDestroy() {
        Log.error(LOG_TAG + "Matcher", "onDestroy");
        stopMatchMaker();
        super.onDestroy();
    }

    /**
     * A heartbeat goes out only while the match is unfinished, the round is not over and neither
     * player has left.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.error("onResume:", "heLeft=" + opponentLeft + ", iLeft=" + playerLeft + ", gameOver=" + roundOver);
        if (matchMaker != null && matchMaker.isFinished()) {
            return;
        }
        if (!roundOver && !playerLeft && !opponentLeft && matchMaker != null) matchMaker.sendHeartbeat();
    }

    @Override
    public void onStop() {
        Log.error(LOG_TAG + "Matcher", "onStop");
        super.onStop();
    }

    /**
     * Leaves the match and returns to the menu. winnerDialog must exist here, and resetting its
     * tag means a later askBeforeLeaving is not blocked by tag 7.
     */
    @Override
    protected void onAdClosed(boolean immediate) {
        stopMatchMaker();
        winnerDialog.setTag(0);
        super.exitToMenu();
    }

    /**
     * Local replay vote after an ad, ignored once the opponent has left. It prepares the replay,
     * clears the round flags and layers, and resets the hands. A second vote restarts the match,
     * while a first shows the searching panel and sends a replay request. Example: if the
     * opponent's type 12 message already made replayVotes 1, this call makes it 2 and restarts.
     */
    @Override
    protected void onReplayAfterAd() {
        if (opponentLeft) {
            return;
        }
        prepareReplay(true);
        roundOver = false;
        playerLeft = false;
        replayVotes++;
        getGameScene().getChildByIndex(LayerIds.RESULT_LAYER).detachChildren();
        getGameScene().getChildByIndex(LayerIds.PROMPT_LAYER).detachChildren();
        resetPlayerHands();
        if (replayVotes >= 2) {
            Log.error("RondaOnline", "gpgReplayNewGame gpgReplayPLayers>= " + replayVotes);
            restartMatch();
        } else {
            showGameOverPanel();
            sendReplayRequest();
        }
    }


    /**
     * Runs when the match maker has a match. It hides the panel, reads the dealer role, stores the
     * player id in pendingMessage and builds gameConfig on roomId, which sendYouCanTakeIt later
     * sends through. Only the dealer starts here, and not when the match has already finished; the
     * other side waits for the dealer's type 0 message.
     */
    class MatchLoadCallback implements MatchMaker.FinishCallback {


        @Override
        public void run() {
            if (winnerDialog != null) {
                winnerDialog.setVisible(false);
            }

            try {
                isDealer = matchMaker.isDealer();
                pendingMessage = matchMaker.getPlayerId();
                gameConfig = new RondaOnlineImpl(roomId, pendingMessage);

                if (!matchMaker.isFinished()) {
                    if (isDealer) {
                        startDealerGame();
                    }
                }
            } catch (IOException e) {
                ErrorReporter.getReporter().report(e);
            }
        }
    }

    /**
     * Answers each match event with a short status string for the MatchMaker. Events without their
     * own branch are game messages and go to handleRealtimeMessage. With no engine, the activity
     * finishes and null is returned.
     */
    class MatchEventListener implements MatchMaker.EventHandler {


        @Override
        public String onEvent(int eventId,  RondaJSON message) {

            if (mEngine == null) {
                Log.error(LOG_TAG + "Matcher", "mEngine= null");
                isActive = false;
                finish();
                return null;
            }

            if (eventId == 9) {
                Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_USER_TIMEOUT ");
                return "TO";
            }

            if (eventId == 10) {
                Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_IS_CONNECTED S ");
                // Connectivity probe: the reply is OK or ERR, depending on the device's network
                // state.
                if (NetworkUtils.isConnected(RondaOnlineActivityExt.this)) {
                    Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_IS_CONNECTED OK ");
                    return "OK";
                } else {
                    Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_IS_CONNECTED ERR ");
                    return "ERR";
                }
            }

            // Acts only when an opponent id is known. An exit before game over ends the game with
            // an ad and the exit message, while one after game over only shows the after-game
            // message. EX is returned either way.
            if (eventId == 8) {
                if (matchMaker != null && !TextUtils.isEmpty(matchMaker.getOpponentId())) {
                    Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_USER_EXIT ");
                    opponentLeft = true;
                    if (!gameOver) {
                        gameOver = true;
                        showAd(true, false);
                        showEndMessage(StringResourceIds.OPPONENT_EXITED);

                    } else {
                        showEndMessage(StringResourceIds.OPPONENT_EXITED_AFTER_GAME);
                    }
                }
                return "EX";
            }

            if (eventId == 7) {
                Log.error(LOG_TAG + "Matcher", " --- FB_EVENT_I_LEFT 1");
                isActive = false;
                // The local leave is not turned into game over when the round has already ended or
                // pendingAdFlag is set.
                if (!roundOver && !pendingAdFlag ) {
                    handleSelfLeft();
                }
                return "IL";
            }

            if (eventId == 6) {
                isActive = false;
                if (!roundOver) {
                    Log.error("onRealTimeMessageReceived", "FBMatchConst.FB_EVENT_USER_LEFT");
                    handleOpponentLeft();
                }
                return "UL";
            }

            // The name update here and both overlay changes below are posted to the engine's
            // update thread instead of running in the caller's thread.
            if (eventId == 0) {
                mEngine.runOnUpdateThread(new Runnable() {
                    public void run() {
                        try {
                            opponentHand.setName(matchMaker.getOpponentName());
                            if (opponentNameText != null && matchMaker.getOpponentName() != null) {
                                Log.error(LOG_TAG + "Matcher", " fbMatchMaker.getmOpponentName() [" + matchMaker.getOpponentName() + "]");
                                opponentNameText.setText(matchMaker.getOpponentName());
                                // Centres the label in the opponent score track: a label 100 wide
                                // in a track 300 wide gets x = 150 - 50 = 100.
                                opponentNameText.setX(opponentScoreTrack.getWidth() / 2 - opponentNameText.getWidth() / 2);
                                opponentNameText.setY(opponentScoreTrack.getHeight() / 2 - opponentNameText.getHeight() / 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (eventId == 2) {
                // Switches to play against the CPU, passing the opponent id as the top player
                // name; this activity finishes right after the launch.
                Intent cpuIntent = new Intent(getApplicationContext(), RondaMainCPUActivity.class);
                cpuIntent.putExtra("topPlayerNameOn", matchMaker.getOpponentId());
                cpuLauncher.launch(cpuIntent);
                finish();
            } else if (eventId == 3) {
                Log.error(LOG_TAG + "Matcher", " waitingOpponent FB_EVENT_USER_TOOK_TIME 1 ");
                // Replies NOK when playerPresent is false; otherwise the waiting overlay is shown
                // unless the round is over.
                if (!playerPresent) {
                    return "NOK";
                }

                if (!roundOver) {
                    // show "waiting for opponent"
                    mEngine.runOnUpdateThread(new Runnable() {
                        public void run() {
                            try {
                                if (waitingOverlay != null) {
                                    waitingOverlay.setVisible(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (eventId == 4) {
                Log.error(LOG_TAG + "Matcher", " waitingOpponent FB_EVENT_USER_IS_BACK 1 ");
                mEngine.runOnUpdateThread(new Runnable() {
                    public void run() {
                        try {
                            if (waitingOverlay != null) {
                                waitingOverlay.setVisible(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (eventId == 5) {
                Log.error(LOG_TAG + "Matcher", " * FB_EVENT_IS_ME_HERE");
                // Presence check: NO when playerPresent is false, otherwise OK.
                if (!playerPresent) {
                    return "NO";
                }
            } else {
                handleRealtimeMessage( message);
            }

            // Reply for every event handled without its own return, including forwarded game
            // messages.
            return "OK";
        }
    }

}
