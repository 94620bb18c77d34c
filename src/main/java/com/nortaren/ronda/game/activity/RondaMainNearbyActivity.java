/*
 * Runs a two-player nearby card match. When a round starts, the create and join menu is built on
 * the UI thread, permissions are requested, and a GameController is loaded with bluetoothListener.
 * Create puts this side in server mode and join puts it in client mode; either way the waiting
 * overlay then slides in. When the listener reports a peer through onWarning, startBluetoothGame
 * sets up both hands, and the server side becomes dealer and broadcasts cards. Incoming payloads
 * are unpacked to RondaJSON and routed by MultiplayerMode to the server or client handler, which
 * dispatch on the message type and drive inherited state such as replayVotes, roundOver, isDealer
 * and networkConnected.
 */
package com.nortaren.ronda.game.activity;

import android.Manifest;
import android.opengl.GLES20;
import android.os.Build;

import com.nortaren.ronda.game.activity.ext.RondaMainMPActivityExt;

import java.util.Date;
import java.util.UUID;

import config.Log;
import config.CardGameConfig;
import prefs.PreferencesHelper;
import controller.GameController;
import controller.ResultCallback;
import input.TouchPointer;
import layers.LayerIds;
import reporting.ErrorReporter;
import permissions.PermissionHelper;
import permissions.PermissionListener;
import bluetooth.MultiplayerMode;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import cards.CardPile;
import ui.MessagePanel;
import app.texture.BitmapTexture;
import app.texture.TextureLoader;
import ui.dialog.Alignment;
import sprites.AnimatedSprite;
import sprites.TexturedSprite;
import app.text.TextLabel;
import updates.UpdateListener;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import app.engine.TextureFilter;
import network.NetworkUtils;
import session.GameConfig;
import ma.solverel.modules.utils.RondaJSON;

public class RondaMainNearbyActivity extends RondaMainMPActivityExt implements PermissionListener {
    protected String logTag2 = "RondaMainNearby";
    /**
     * Set in initBluetoothAdvertise, in the same UI-thread runnable that first builds the menu
     * buttons, right after they are created; it stays null until then.
     */
    private GameController btAdvertiser;
    /**
     * Holds the string passed to onWarning when a peer connects.
     */
    private String peerAddress;

    private MessagePanel menuPanel;
    private AnimatedSprite createButton, joinButton;

    /**
     * Receives controller events; only onWarning, onError, onStarted, onDataReceived and onFailure
     * act, and the other callbacks do nothing.
     */
    private final ResultCallback bluetoothListener = new ResultCallback() {

        @Override
        public void onProgress(String status) {
        }

        @Override
        public void onFailed(String reason) {
        }

        @Override
        public void onSucceeded(String deviceAddress) {
        }

        @Override
        public void onUpdated(String deviceAddress) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onException(Exception ex) {
        }

        @Override
        public void onCancelled() {
        }

        // Treated as the connection-success event: the message is stored as the peer address and
        // startBluetoothGame sets up the match.
        @Override
        public void onWarning(String message) {
            Log.error("BDAdvertise", "onConnectionSuccess BT ");
            peerAddress = message;
            startBluetoothGame();
        }

        @Override
        public void onInfo(String info) {
        }

        @Override
        public void onError(Exception ex) {
            showEndMessage(com.nortaren.ronda.game.activity.GameStrings.connectionFailed);
        }

        // Treated as the opponent leaving. While the game is still running it is marked over, an
        // ad is shown and the disconnect message appears; otherwise only the closed-connection
        // message shows. opponentLeft is set in both cases, which makes onReplayAfterAd return
        // early from then on.
        @Override
        public void onStarted(String error) {
            Log.error("BDAdvertise", "onDisconnected BT ");
            if (!gameOver) {
                gameOver = true;
                showAd(true, false);
                showEndMessage(com.nortaren.ronda.game.activity.GameStrings.opponentDisconnected);
            } else {
                showEndMessage(com.nortaren.ronda.game.activity.GameStrings.connectionClosed);
            }
            opponentLeft = true;
        }

        @Override
        public void onDebug(String message) {
        }

        // Routing depends on the mode set by the create or join button; if neither server nor
        // client mode is set, the payload is ignored.
        @Override
        public void onDataReceived(String deviceId, byte[] buffer) {
            Log.error("BDAdvertise", "onPayloadReceived BT ");
            if (MultiplayerMode.getMode() == MultiplayerMode.ModeType.MULTIPLAYER_SERVER) {
                handleServerPayload(buffer);
            } else if (MultiplayerMode.getMode() == MultiplayerMode.ModeType.MULTIPLAYER_CLIENT) {
                handleClientPayload(buffer);
            }

        }

        @Override
        public void onFailure(Exception errorMsg) {
            showEndMessage(com.nortaren.ronda.game.activity.GameStrings.connectionFailed);
        }
    };

    /**
     * Server mode must be set before payloads arrive, so that onDataReceived routes them to
     * handleServerPayload and startBluetoothGame makes this side the dealer.
     */
    private void startServerMode() {
        MultiplayerMode.setMode(MultiplayerMode.ModeType.MULTIPLAYER_SERVER);

        btAdvertiser.show();

    }

    /**
     * Hides the panel and removes both buttons from the scene, stopping their animation and
     * modifiers first. The fields keep their sprites, so createMenuButtons can add the same ones
     * back later.
     */
    private void hideMenuButtons() {
        if (menuPanel != null) {
            menuPanel.setVisible(false);
        }

        if (createButton != null) {
            createButton.stopAnimation();
            createButton.clearEntityModifiers();
            getGameScene().removeSprite(createButton);
        }

        if (joinButton != null) {
            joinButton.stopAnimation();
            joinButton.clearEntityModifiers();
            getGameScene().removeSprite(joinButton);
        }
    }

    /**
     * Both steps run in one runnable, buttons first and then controller setup; onRoundStarted
     * calls this, including when restartAfterAd triggers it.
     */
    private void initMenuOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createMenuButtons();
                initBluetoothAdvertise();
            }
        });
    }

    /**
     * Join counterpart of startServerMode: sets client mode and calls refresh on the controller
     * instead of show.
     */
    private void startClientMode() {
        MultiplayerMode.setMode(MultiplayerMode.ModeType.MULTIPLAYER_CLIENT);
        btAdvertiser.refresh();

    }

    /**
     * Type 0 starts the match on this side: fields are reset first, then the rest cards and both
     * hands are applied, in that order. Type 1 re-applies hands only, 2 ends the game, 3 and 4 are
     * moves, 5 switches the active hand, 9 claims a pending capture, 11 shows chat text and 12
     * counts a replay vote. Other types are ignored.
     */
    private void handleClientPayload(byte[] buffer) {
        RondaJSON data = RondaJSON.unpersist(buffer);

        // Dispatch on the message type sent by the server
        if (data.type == 0) {
            startOpponentGame();
            applyDispatchedCards(data.restcards);
            applyRemoteCards(data.servercards, data.clientcards);

        } else if (data.type == 5) {
            switchActiveGameView();
        } else if (data.type == 3
                || data.type == 4) {
            handleRemoteMove(data);
        } else if (data.type == 1) {
            applyRemoteCards(data.servercards, data.clientcards);
        } else if (data.type == 2) {
            onGameOver();
        } else if (data.type == 11) {

            showNotification(data.chatmessage);
        } else if (data.type == 12) {
            advanceRound();
        } else if (data.type == 9) {
            claimPendingCapture();
        }
    }


    /**
     * This side takes no deal message (type 0) or hand update (type 1). Type 13 ends the session,
     * and type 14 deals a new round; exceptions from that deal are caught and reported, so they do
     * not propagate out of onDataReceived.
     */
    private void handleServerPayload(byte[] buffer) {
        RondaJSON data = RondaJSON.unpersist(buffer);

        // Dispatch on the message type sent by the client
        if (data.type == 5) {
            switchActiveGameView();
        } else if (data.type == 3
                || data.type == 4) {
            handleRemoteMove(data);
        } else if (data.type == 11) {
            showNotification(data.chatmessage);
        } else if (data.type == 12) {
            advanceRound();
        } else if (data.type == 9) {
            claimPendingCapture();
        } else if (data.type == 13)  {
            endGameSession();
        } else if (data.type == 14)  {
            try {
                dispatchNewRound();
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }


    /**
     * The activity is passed in as the PermissionListener, supplying requiredPermissions and
     * receiving the granted or denied callbacks.
     */
    private void createPermissionHelper() {
        permissionHelper = new PermissionHelper(this, this);
        permissionHelper.requestPermissions();
    }
    /**
     * onRequestPermissionsResult dereferences this field, so it expects createPermissionHelper to
     * have run first.
     */
    private PermissionHelper permissionHelper;

    @Override
    public String[] requiredPermissions() {

        // API 33 and up asks for the three new Bluetooth permissions, Wi-Fi state and
        // NEARBY_WIFI_DEVICES, without location. API 31–32 swaps NEARBY_WIFI_DEVICES for coarse
        // and fine location. API 29–30 uses legacy BLUETOOTH and BLUETOOTH_ADMIN plus both
        // location permissions. Below 29 only coarse location is asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.NEARBY_WIFI_DEVICES
            };
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else {
            return new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }
    }
    /**
     * Creates the overlay once on the overlay layer at z-index 110. On each call it hides the
     * menu, rebuilds the overlay's children (a centred message and a spinner) and slides it in.
     */
    private void showWaitingDialog() {
        hideMenuButtons();
        if (waitingOverlay == null) {
            waitingOverlay = new TexturedSprite(0, 0, woodDialogTexture, getVertexBufferObjectManager());
            waitingOverlay.setCullingEnabled(true);
            waitingOverlay.setZIndex(110);
            getGameScene().getChildByIndex(LayerIds.OVERLAY).attachChild(waitingOverlay);
            getGameScene().getChildByIndex(LayerIds.OVERLAY).sortChildren();
            // The base knows this overlay as its winnerDialog.
            winnerDialog = waitingOverlay;
        }
        // The children are rebuilt on every call, so detaching first keeps a second label and
        // spinner from stacking on top of the first.
        waitingOverlay.detachChildren();
        // This start position matches the first MoveModifier's starting point, so the slide begins
        // without a jump.
        waitingOverlay.setX(40f);
        waitingOverlay.setY(1125f);

        waitingOverlay.setVisible(true);
        TextLabel msgLabel = new TextLabel(0, 0, hobgoblinLargeFont, getString(com.nortaren.ronda.game.activity.GameStrings.waitingForOpponent), getVertexBufferObjectManager());
        msgLabel.setX(waitingOverlay.getWidth() * 0.5f - msgLabel.getWidth() * 0.5f);
        // Centred, then raised by 30 units.
        msgLabel.setY(waitingOverlay.getHeight() * 0.5f - msgLabel.getHeight() * 0.5f - 30);
        msgLabel.setColor(0.06666667f, 0.3529412f, 0.50980395f);
        msgLabel.setAlignment(Alignment.CENTER);


        waitingOverlay.attachChild(msgLabel);

        TexturedSprite activeSprite = new TexturedSprite(0, 0, activeCircleTexture, getVertexBufferObjectManager());
        // Each frame turns the spinner by 15 degrees regardless of delta, so its speed follows the
        // frame rate; scrollOffset grows by 20 times delta.
        activeSprite.registerUpdateHandler(new UpdateListener() {
            @Override
            public void onUpdate(float delta) {
                scrollOffset += delta * 20;
                float rotation = activeSprite.getRotation() + 15;
                activeSprite.setRotation(rotation);
            }
        });
        activeSprite.setX(waitingOverlay.getWidth() / 2 - activeSprite.getWidth() / 2);

        // Sits one sprite height above the overlay's bottom edge.
        activeSprite.setY(waitingOverlay.getHeight() - activeSprite.getHeight() * 2);

        waitingOverlay.attachChild(activeSprite);

        // Slides at x 40 from y 1125 to 192.5 in 0.5 s, then moves on to 242.5 in 0.2 s, ending 50
        // units below the first stop.
        MoveModifier slideIn = new MoveModifier(0.5f, 40, 40, 1125f, 192.5f);
        MoveModifier settle = new MoveModifier(0.2f, 40, 40, 192.5f, 242.5f);
        SequenceEntityModifier slideInAndSettle = new SequenceEntityModifier(slideIn, settle);
        waitingOverlay.registerEntityModifier(slideInAndSettle);

    }

    /**
     * Client-side start on the type 0 message. It resets the start date, replay votes and turn
     * timer, shows the board, creates hands only if missing and marks the network as connected.
     * Unlike startBluetoothGame, it neither sets isDealer nor calls startMatch.
     */
    private void startOpponentGame() {

        Log.error("MatchMaker.Matcher", "Activity.startGame - Opponent");

        gameStartDate = new Date();
        replayVotes = 0;
        turnStartTime = 0;
        getGameScene().getChildByIndex(LayerIds.BOARD).setVisible(true);

        if (ownerHand == null) {
            ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
        }
        if (opponentHand == null) {
            opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);
        }

        // The chat button is shown only when chat sending is enabled in the config; it is never
        // hidden here.
        if (chatButton != null) {
            if (CardGameConfig.getInstance().isSendChat()) {
                chatButton.setVisible(true);
            }
        }
        updateNameLabels();
        networkConnected = true;


    }

    @Override
    public void onPermissionsDenied() {
        Log.error("BDAdvertise", "requestPermissionsFail.");
    }

    @Override
    public void onPermissionsGranted() {
        Log.error("BDAdvertise", "request permissions success.");
    }

    /**
     * Both hands are cleared first, then exactly one is activated and highlighted: the opponent's
     * when this side is dealer, otherwise its own. Both hands must already exist.
     */
    public void switchActiveGameView() {
        opponentHand.setActive(false);
        ownerHand.setActive(false);
        if (isDealer) {
            opponentHand.setActive(true);
            highlightTurn(opponentHand);
        } else {
            ownerHand.setActive(true);
            highlightTurn(ownerHand);
        }
    }

    /**
     * startMatch is skipped while the activity is finishing.
     */
    public void continueIfRunning() {
        if (this.isFinishing()) {
            return;
        }
        startMatch();
    }

    /**
     * The panel and both buttons are built once and reused. Every call shows the panel, adds both
     * buttons to the scene again and clears the table and popup layers.
     */
    protected void createMenuButtons() {
        if (menuPanel == null) {
            menuPanel = new MessagePanel(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, getVertexBufferObjectManager());
            menuPanel.setBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            menuPanel.setPadding(50);
            menuPanel.setColor(0, 0, 0);
            getGameScene().getChildByIndex(LayerIds.MENU).attachChild(menuPanel);
        }
        menuPanel.setVisible(true);

        if (createButton == null) {
            // Frame 1 of this texture is shown while the button is pressed, frame 0 otherwise.
            BitmapTexture menuBtnCreateImage = new BitmapTexture(this.getTextureManager(), 255, 230, TextureFilter.DEFAULT);
            TiledTextureRegion menuBtnCreateTextures = TextureLoader.loadCompressedTextureFromFiles(menuBtnCreateImage, this,
                    "img/_bt_createbtn.png", 0, 0, 1, 2);

            menuBtnCreateImage.prepare();

            createButton = new AnimatedSprite(0f, 220f, menuBtnCreateTextures, getVertexBufferObjectManager()) {
                @Override
                public boolean onTouched(TouchPointer touchPoint, float x, float y) {
                    // Pressing enables this button and disables the other, so a press on one keeps
                    // the other from firing on release. A move only resets the frame and leaves
                    // the button enabled, so a later release still fires. A release disables the
                    // button and starts server mode.
                    if (!menuPanel.isShowing()) {
                        return false;
                    }
                    if (touchPoint.isPressed()) {
                        setFrameIndex(1);
                        setEnabled(true);
                        joinButton.setEnabled(false);
                    } else if (touchPoint.isMoved() && isEnabled()) {
                        setFrameIndex(0);
                    } else if (touchPoint.isReleased() && isEnabled()) {
                        setEnabled(false);
                        setFrameIndex(0);


                        // When the controller reports loaded, the start is posted to the UI thread
                        // and happens only if NetworkUtils reports a connection; otherwise it
                        // starts at once without that check.
                        if (btAdvertiser.isLoaded()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (NetworkUtils.isConnected(RondaMainNearbyActivity.this)) {
                                        startServerMode();
                                        showWaitingDialog();
                                    }
                                }
                            });
                        }else {
                            startServerMode();
                            showWaitingDialog();
                        }
                    }
                    return super.onTouched(touchPoint, x, y);
                }
            };

            // Centred horizontally on x 240.
            createButton.setX(240f - createButton.getWidth() / 2);
            createButton.setFrameIndex(0);
            menuPanel.attachChild(createButton);
        }

        if (joinButton == null) {
            BitmapTexture menuBtnJoinImage = new BitmapTexture(this.getTextureManager(), 255, 230, TextureFilter.DEFAULT);
            TiledTextureRegion menuBtnJoinTextures = TextureLoader.loadCompressedTextureFromFiles(menuBtnJoinImage, this,
                    "img/_bt_joinbtn.png", 0, 0, 1, 2);

            menuBtnJoinImage.prepare();

            // Mirrors the create button at y 350, but starts client mode on release.
            joinButton = new AnimatedSprite(0f, 350f, menuBtnJoinTextures, getVertexBufferObjectManager()) {
                @Override
                public boolean onTouched(TouchPointer touchPoint, float x, float y) {
                    if (!menuPanel.isShowing()) {
                        return false;
                    }
                    if (touchPoint.isPressed()) {
                        setFrameIndex(1);
                        setEnabled(true);
                        createButton.setEnabled(false);
                    } else if (touchPoint.isMoved() && isEnabled()) {
                        setFrameIndex(0);
                    } else if (touchPoint.isReleased() && isEnabled()) {
                        setEnabled(false);
                        setFrameIndex(0);

                        if (btAdvertiser.isLoaded()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (NetworkUtils.isConnected(RondaMainNearbyActivity.this)) {
                                        startClientMode();
                                        showWaitingDialog();
                                    }
                                }
                            });
                        } else {
                            startClientMode();
                            showWaitingDialog();
                        }
                    }
                    return super.onTouched(touchPoint, x, y);
                }
            };

            joinButton.setX(240f - joinButton.getWidth() / 2);
            joinButton.setFrameIndex(0);
            menuPanel.attachChild(joinButton);
        }


        // Added on every call, which matches the removeSprite calls in hideMenuButtons.
        getGameScene().addSprite(createButton);
        getGameScene().addSprite(joinButton);


        getGameScene().getChildByIndex(LayerIds.TABLE).detachChildren();
        getGameScene().getChildByIndex(LayerIds.POPUP).detachChildren();
    }

    /**
     * The other side asked for a replay: one vote in replayVotes. The second vote restarts the game
     * (endGameSession); after the first, the replay question shows.
     */
    protected void advanceRound() {
        getGameScene().getChildByIndex(LayerIds.POPUP).detachChildren();
        getGameScene().getChildByIndex(LayerIds.TABLE).detachChildren();
        // Worked example: when the local vote from onReplayAfterAd has already made this 1, the
        // incoming vote brings it to 2 and the session restarts.
        replayVotes++;
        if (replayVotes >= 2) {
            endGameSession();
        } else {
            showAskReplay(null);
        }

    }

    /**
     * roundOver makes this run at most once. waitingOverlay is dereferenced with no null check, so
     * showWaitingDialog must have run before.
     */
    protected void endGameSession() {
        if (roundOver) {
            return;
        }
        roundOver = true;
        replayVotes = 0;
        getGameScene().getChildByIndex(LayerIds.POPUP).detachChildren();
        getGameScene().getChildByIndex(LayerIds.TABLE).detachChildren();

        waitingOverlay.setVisible(false);
        // Parked off-screen above the top edge, twice its own height up, at x 240.
        waitingOverlay.setPosition(240f, waitingOverlay.getHeight() * -2f);

        updateNameLabels();


        // The dealer restarts the match itself through startBluetoothGame, which deals again; the
        // other side sends a round event instead.
        if (this.isDealer) {
            startBluetoothGame();
        } else {
            sendRoundEvent();
        }

        // Both hands are deactivated after the restart step, so both must exist.
        ownerHand.setActive(false);
        opponentHand.setActive(false);
    }


    @Override
    protected void restartAfterAd() {
        // Rounds restart only with ads_onopen set and only after networkReady is set.
        if (CardGameConfig.getInstance().isAdsOnOpen()) {
            // Restarting goes through onRoundStarted, which rebuilds the menu and loads a new
            // controller.
            if (networkReady) {
                resetRound();
                onRoundStarted();
            }
        }
    }

    @Override
    protected void onSceneReady() {
        super.showChatButton(true);
    }

    @Override
    protected void onRoundStarted() {
        initMenuOnUiThread();
    }

    @Override
    protected void onRoundEnded() {

    }

    /**
     * Reloads preferences so playerName is current, requests permissions, then creates a
     * controller and loads it with the listener and that player name.
     */
    protected void initBluetoothAdvertise() {
        CardGameConfig.getInstance().loadPreferences(PreferencesHelper.get(this));
        createPermissionHelper();
        btAdvertiser = ErrorReporter.createController();

        Log.error("BDAdvertise", "bdAdvertise = " + btAdvertiser);

        btAdvertiser.load(this, bluetoothListener, CardGameConfig.getInstance().playerName);
    }


    @Override
    public void onBackPressed() {
        // Any exception from handleBackPress falls back to the default back behaviour.
        try {
            handleBackPress();
        } catch (Exception e) {
            super.onBackPressed();
        }

    }

    protected void handleBackPress() {

        // Grouping is (panel exists and is showing) or not connected. In the menu, or before any
        // connection, back returns to options and clears networkConnected; during a connected game
        // it shows the game-over dialog.
        if (menuPanel != null && menuPanel.isShowing() || !networkConnected) {
            onBackToOptions();
            networkConnected = false;
        } else {
            showGameOverDialog();
        }
    }

    @Override
    public void onDestroy() {
        // btAdvertiser is null when initBluetoothAdvertise never ran, so the close is skipped.
        if (btAdvertiser != null) {
            btAdvertiser.close();
        }
        super.onDestroy();
    }

    @Override
    public int requestCode() {
        return 10086;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results the helper handles stop here; all others go to the base class.
        if (permissionHelper.handleResult(requestCode, permissions, grantResults)) {
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onAdClosed(boolean viewOnly) {
        // After the ad, the connection is closed and the activity returns to options.
        if (btAdvertiser != null) {
            btAdvertiser.close();
        }
        super.onBackToOptions();
    }

    /**
     * Shared start for both sides. Each call makes a new GameConfig around the controller and a
     * random room id, hides the menu and waiting overlay, ensures both hands exist and names the
     * opponent from getAdUnitId. isDealer is cleared before startMatch runs, so startMatch sees
     * false here; it is set afterwards on the server side only, which then broadcasts cards.
     */
    public void startBluetoothGame() {
        try {
            Log.error("NEARBY", "startBTGame");
            gameConfig = new GameConfig(btAdvertiser);
            gameStartDate = new Date();
            roomId = UUID.randomUUID().toString();


            hideMenuButtons();
            getGameScene().getChildByIndex(LayerIds.BOARD).setVisible(true);

            if (waitingOverlay != null) {
                waitingOverlay.setVisible(false);
            }
            if (ownerHand == null) {
                ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
            }
            if (opponentHand == null) {
                opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);
            }
            updateNameLabels();
            ownerHand.setName(CardGameConfig.getInstance().playerName);
            opponentHand.setName(btAdvertiser.getAdUnitId());

            isDealer = false;
            continueIfRunning();

            if (MultiplayerMode.getMode() == MultiplayerMode.ModeType.MULTIPLAYER_SERVER) {
                isDealer = true;
                broadcastCards();
            }
            if (chatButton != null) {
                chatButton.setVisible(true);
            }
            networkConnected = true;
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Sets the mode name, loads preferences, starts a session for gameType and zeroes maxScore
        // before the base class builds the engine options.
        gameMode = "NEARBY";
        CardGameConfig.getInstance().loadPreferences(PreferencesHelper.get(this));
        CardGameConfig.getInstance().initSession(PreferencesHelper.get(this), gameType);
        CardGameConfig.getInstance().maxScore = 0;

        return super.onCreateEngineOptions();
    }

    @Override
    protected void onReplayAfterAd() {
        // A local replay vote after an ad, ignored once the opponent has left. Example: if the
        // other side's type 12 vote came first, replayVotes goes from 1 to 2 and the session
        // restarts; otherwise it becomes 1, and this side waits and sends its replay request.
        if (opponentLeft) {
            return;
        }
        resetGame(true);
        replayVotes++;
        getGameScene().getChildByIndex(LayerIds.POPUP).detachChildren();
        getGameScene().getChildByIndex(LayerIds.TABLE).detachChildren();

        updateNameLabels();

        if (replayVotes >= 2) {
            Log.error(logTag2, "gpgReplayNewGame gpgReplayPLayers>= " + replayVotes);
            endGameSession();
        } else {
            showWaitingDialog();
            sendAskReplay();
        }
    }


}
