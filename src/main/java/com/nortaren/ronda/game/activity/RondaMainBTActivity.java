/*
 * Runs the two-player Bluetooth mode of the card game on top of the shared multiplayer activity.
 * When a round starts, it checks the Bluetooth adapter and asks to turn it on if needed. It then
 * shows a menu panel where the host path makes the device discoverable and starts an idle session,
 * and the join path opens a device picker whose result connects the session. Transport callbacks
 * then start, replay or end games. The session, the multiplayer mode and the dealer flag are
 * shared state that decide which side deals and whose turn is highlighted.
 */
package com.nortaren.ronda.game.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortaren.bluetooth.tools.DeviceListActivity;
import com.nortaren.ronda.game.activity.ext.RondaMainMPActivityExt;

import java.util.Date;
import java.util.UUID;

import transport.ClientTransport;
import transport.ServerTransport;
import messages.MessageIds;
import connection.SessionFactory;
import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;
import bluetooth.MultiplayerMode;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import cards.CardPile;
import panel.MessagePanel;
import com.nortaren.ronda.game.activity.ext.RondaMainMPBTImpl;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import app.texture.BitmapTexture;
import app.texture.TextureLoader;
import app.text.TextLabel;
import config.CardGameConfig;
import config.Log;
import prefs.PreferencesHelper;
import sprites.AnimatedSprite;
import sprites.TexturedSprite;
import input.TouchPointer;
import ui.dialog.Alignment;
import layers.LayerIds;
import reporting.ErrorReporter;
import app.format.BitmapFormat;

import ma.solverel.modules.utils.RondaJSON;

public class RondaMainBTActivity extends RondaMainMPActivityExt implements BluetoothListener {


    /**
     * Created lazily on the UI thread by createSession or handleDeviceResult, and stopped when an
     * ad closes, the session closes or the activity is destroyed.
     */
    private BluetoothSession bluetoothSession = null;
    /**
     * Filled by initBluetoothAdapter, or lazily by handleDeviceResult; makeDiscoverable and
     * enableBluetoothOrConnect read it without a null check, so they must run after it is set.
     */
    private BluetoothAdapter bluetoothAdapter = null;

    protected String logTag = "RondaMainBT";

    /**
     * The three menu buttons and the home image are built once by showMainMenu and kept across
     * resetMenu calls, so showing the menu again does not reload their textures.
     */
    private AnimatedSprite createButton;
    private AnimatedSprite joinButton;
    private AnimatedSprite discoverButton;
    private MessagePanel messagePanel;
    private TexturedSprite homeImage;

    /**
     * Turns the device picker's result into a connection: it checks for an adapter and an address,
     * resolves the remote device, then connects either a newly built session or the existing one.
     */
    private void handleDeviceResult(Intent data, boolean secureMode) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (bluetoothAdapter == null) {
            // The toast is skipped while the activity is finishing, because there is then no
            // screen to show it on.
            if (!isFinishing()) {
                Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
            }
            return;
        }


        // A missing extras bundle and an empty address are handled the same way: an error dialog
        // whose only button returns to the Bluetooth main menu.
        if (data.getExtras() == null || TextUtils.isEmpty(data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS))) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder builder = new AlertDialog.Builder(RondaMainBTActivity.this);
                    // Not cancelable, so the player can only leave it through the button, which
                    // always reshows the menu.
                    builder.setTitle("Error").setCancelable(false)
                            .setMessage(StringResourceIds.CONNECTION_ERROR_MESSAGE)
                            .setNeutralButton(StringResourceIds.ERROR_DIALOG_BUTTON, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showMainMenu();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });

            return;
        }

        // When DeviceListActivity returns with a device to connect
        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BluetoothDevice object

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

        try {
            // With no session yet, building it, attaching it to the factory and connecting all
            // happen inside one UI-thread task, so connect always sees the new session.
            if (bluetoothSession == null) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SessionFactory sessionFactory = SessionFactory.getInstance();

                        bluetoothSession = new BluetoothSession(RondaMainBTActivity.this, sessionFactory);

                        sessionFactory.attach(RondaMainBTActivity.this, bluetoothSession);

                        bluetoothSession.connect(device, secureMode);

                    }
                });

            } else {

                bluetoothSession.connect(device, secureMode);
            }

        } catch (SecurityException se) {
            // Exceptions from creating the device or connecting are reported rather than rethrown,
            // and the menu stays as it is.
            ErrorReporter.getInstance().report(se);
        } catch (IllegalArgumentException ieEx) {
            ErrorReporter.getInstance().report(ieEx);
        }

    }

    /**
     * Asks the system to make this device discoverable only when it is not already in
     * connectable-discoverable mode. The duration extra is in seconds, so the request is for 300
     * seconds (five minutes).
     */
    private void makeDiscoverable() {
        if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            startActivity(discoverableIntent);
        }
    }

    /**
     * Request codes that onActivityResult uses to tell the device picker (secure or insecure)
     * apart from the enable-Bluetooth prompt.
     */
    private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;

    /**
     * Hides the menu panel and takes each existing button off the scene after stopping its
     * animation and modifiers; the fields keep their sprites for reuse by showMainMenu.
     */
    private void resetMenu() {

        if (messagePanel != null) {

            messagePanel.setVisible(false);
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

        if (discoverButton != null) {

            discoverButton.stopAnimation();
            discoverButton.clearEntityModifiers();
            getGameScene().removeSprite(discoverButton);
        }

    }

    @Override
    public void onDispatchedCards(String gameState) {
        super.applyDispatchedCards(gameState);
    }

    @Override
    public void onRemoteEvent(String eventData, String prevGameState) {


    }

    /**
     * Returns false, after a long toast, when the device has no Bluetooth adapter.
     */
    private boolean initBluetoothAdapter() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            showToast("Bluetooth is not available", Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    /**
     * Runs on the UI thread because it may show a toast, open the system enable prompt, or build
     * the menu. onBluetoothReady is called right after enableBluetoothOrConnect, even when the
     * enable prompt has only just been launched.
     */
    private void checkBluetoothOnStart() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!initBluetoothAdapter()) {
                    onBackPressed();
                } else {

                    enableBluetoothOrConnect();
                    onBluetoothReady();
                }
            }
        });

    }

    /**
     * Client path: switch the mode first so registerMultiplayerListener picks the client
     * transport, then open the device picker. Its result comes back as
     * REQUEST_CONNECT_DEVICE_INSECURE, so the connection is made in insecure mode.
     */
    private void startClientMode() {

        MultiplayerMode.setMode(MultiplayerMode.ModeType.MULTIPLAYER_CLIENT);
        registerMultiplayerListener();
        Intent serverIntent = new Intent(getApplicationContext(), DeviceListActivity.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_INSECURE);
    }

    /**
     * Registers this activity with the transport that matches the current multiplayer mode and
     * attaches that mode's listener. Any mode other than server or client throws, so the mode must
     * be set before this is called.
     */
    private void registerMultiplayerListener() {

        MultiplayerMode.ModeType type = MultiplayerMode.getMode();

        if (type == MultiplayerMode.ModeType.MULTIPLAYER_SERVER) {
            ServerTransport.getInstance().register(this);
            ServerTransport.getInstance().attach(MultiplayerMode.getServerListener());

        } else if (type == MultiplayerMode.ModeType.MULTIPLAYER_CLIENT) {

            ClientTransport.getInstance().register(this);
            ClientTransport.getInstance().attach(MultiplayerMode.getClientListener());

        } else {
            throw new IllegalArgumentException("Invalid interface type for multiplayer " + type);
        }
    }

    /**
     * Builds a session and attaches it to the factory without connecting. The host later starts it
     * through startIdleSession, and the joiner connects it from handleDeviceResult.
     */
    private void createSession() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                SessionFactory sessionFactory = SessionFactory.getInstance();

                bluetoothSession = new BluetoothSession(RondaMainBTActivity.this, sessionFactory);

                sessionFactory.attach(RondaMainBTActivity.this, bluetoothSession);
            }

        });

    }

    /**
     * Starts a fresh game, counts one more replay vote and clears the score layer, then either
     * ends the game or shows the waiting dialog and asks the peer to replay.
     */
    @Override
    protected void onReplayAfterAd() {

        resetGame(true);

        replayVotes += 1;

        getGameScene().getChildByIndex(LayerIds.SCORE_LAYER).detachChildren();

        // A replay is offered only while replayVotes stays below 2. Reaching 2 ends the game.
        if (replayVotes >= 2) {
            Log.error(logTag, "gpgReplayNewGame gpgReplayPLayers>= " + replayVotes);

            endGame();
        } else {

            showWaitingDialog();

            sendAskReplay();
        }
    }

    @Override
    protected void onAdClosed(boolean replay) {

        // The session is stopped before returning to the options screen, so the link does not
        // outlive the game.
        if (bluetoothSession != null) {
            bluetoothSession.stop();
        }

        super.onBackToOptions();
    }

    /**
     * Clears the menu, then reuses or creates the wood dialog at z-index 110 on the dialog layer.
     * Old children are removed first so the waiting text never stacks on earlier content.
     */
    private void showWaitingDialog() {

        resetMenu();

        if (winnerDialog == null) {
            winnerDialog = new TexturedSprite(0, 0, woodDialogTexture, getVertexBufferObjectManager());
            winnerDialog.setCullingEnabled(true);
            winnerDialog.setZIndex(110);
            getGameScene().getChildByIndex(LayerIds.DIALOG_LAYER).attachChild(winnerDialog);
            getGameScene().getChildByIndex(LayerIds.DIALOG_LAYER).sortChildren();
        }

        winnerDialog.detachChildren();

        winnerDialog.setX(40);
        winnerDialog.setY(1125);
        winnerDialog.setVisible(true);

        TextLabel textLabel = new TextLabel(0, 0, hobgoblinLargeFont, getString(StringResourceIds.WAITING_MESSAGE), getVertexBufferObjectManager());
        // Centers the label in the dialog, then lifts it 30 units. For example, a 400-wide dialog
        // with a 200-wide label puts the label at x = 200 - 100 = 100.
        textLabel.setX(winnerDialog.getWidth() * 0.5f - textLabel.getWidth() * 0.5f);
        textLabel.setY(winnerDialog.getHeight() * 0.5f - textLabel.getHeight() * 0.5f - 30);
        // RGB components are scaled from 0–255 into the 0–1 floats that setColor takes.
        textLabel.setColor(17 / 255f, 90 / 255f, 130 / 255f);
        textLabel.setAlignment(Alignment.CENTER);

        winnerDialog.attachChild(textLabel);

        // Slide the dialog up from below the screen, then let it settle
        MoveModifier slideIn = new MoveModifier(0.5f, 40, 40, 1125, 192.5f);

        // After sliding from y 1125 to 192.5 in 0.5 s, the dialog moves 50 units further down to
        // 242.5 in 0.2 s; x stays at 40 in both steps.
        MoveModifier settle = new MoveModifier(0.2f, 40, 40, 192.5f, 242.5f);

        SequenceEntityModifier slideInAndSettle = new SequenceEntityModifier(slideIn, settle);

        winnerDialog.registerEntityModifier(slideInAndSettle);

    }

    @Override
    protected void onRoundStarted() {

        checkBluetoothOnStart();
    }

    /**
     * Empty hook that checkBluetoothOnStart calls after the adapter check succeeds; subclasses may
     * override it.
     */
    protected void onBluetoothReady() {

    }

    /**
     * Starts the session only if it exists and reports state 0; otherwise nothing happens.
     */
    private void startIdleSession() {

        if (bluetoothSession != null && bluetoothSession.getState() == 0) {
            bluetoothSession.start();
        }
    }

    /**
     * If Bluetooth is off, the system enable prompt is shown and onActivityResult continues the
     * flow. If it is on, the menu is shown and a session is created if none exists yet.
     */
    private void enableBluetoothOrConnect() {

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {

            try {

                showMainMenu();


                if (bluetoothSession == null) {
                    createSession();
                }

            } catch (Throwable e) {
                // Any failure while building the menu or the session is reported, so the round
                // start does not crash the activity.
                ErrorReporter.getInstance().report(e);
            }


        }
    }

    /**
     * Host path: set the server mode, register the server transport, request discoverability and
     * start the idle session so a joining device can connect.
     */
    private void startServerMode() {

        MultiplayerMode.setMode(MultiplayerMode.ModeType.MULTIPLAYER_SERVER);
        registerMultiplayerListener();
        makeDiscoverable();
        startIdleSession();
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        // The game mode, preferences and zero max score are set before delegating, so the engine
        // options the superclass builds are created after this state is in place.
        gameMode = "BT";


        CardGameConfig.getInstance().loadPreferences(PreferencesHelper.getPreferences(this));

        CardGameConfig.getInstance().maxScore = 0;

        return super.onCreateEngineOptions();
    }

    @Override
    public void onGameEnd() {

        endGame();
    }

    /**
     * Called through onReplayRequest when the peer asks for a replay; it counts the request as a
     * vote and either shows the replay prompt or ends the game.
     */
    protected void handleReplayRequest() {

        getGameScene().getChildByIndex(LayerIds.SCORE_LAYER).detachChildren();

        replayVotes += 1;

        // Uses the same threshold as onReplayAfterAd: a count of 2 or more ends the game instead
        // of asking.
        if (replayVotes >= 2) {
            Log.error(logTag, "gpgAskReplay gpgReplayPLayers>= " + replayVotes);
            endGame();

        } else {

            showAskReplay(null);
        }
    }

    /**
     * The gameEnded flag makes repeated calls no-ops. This method expects winnerDialog to exist,
     * and it hides the dialog by moving it to y = -2 × its height, fully above the screen.
     */
    protected void endGame() {

        if (gameEnded) {
            return;
        }

        gameEnded = true;

        replayVotes = 0;

        getGameScene().getChildByIndex(LayerIds.SCORE_LAYER).detachChildren();
        winnerDialog.setVisible(false);

        winnerDialog.setPosition(240, -2 * winnerDialog.getHeight());

        resetPlayerHands();

        // The dealer restarts the remote game from the stored pendingMessage, while the other side
        // sends a round event instead. Both hands are then made inactive.
        if (isDealer) {
            startRemoteGame(pendingMessage);
        } else {

            sendRoundEvent();
        }

        ownerHand.setActive(false);
        opponentHand.setActive(false);

    }

    @Override
    public void handleRemoteMove(RondaJSON jsonObject) {

        super.handleRemoteMove(jsonObject);
    }

    @Override
    public void onReplayRequest() {

        handleReplayRequest();

    }

    @Override
    public void onGameOverRequested() {

        super.onGameOver();
    }

    /**
     * Sets up a local game: a new start time and random session id, visible player layer, hands
     * created on first use and reset, and a game config bound to the client transport.
     */
    @Override
    public void startGame(RondaJSON remoteMessage) {
        gameStartDate = new Date();
        sessionId = UUID.randomUUID().toString();

        resetMenu();

        getGameScene().getChildByIndex(LayerIds.PLAYER_LAYER).setVisible(true);

        if (winnerDialog != null) {
            winnerDialog.setVisible(false);
        }

        if (ownerHand == null) {
            ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
        }

        if (opponentHand == null) {
            opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);
        }

        this.resetPlayerHands();

        ownerHand.setLabel(CardGameConfig.getInstance().playerName);
        opponentHand.setLabel("Friend");
        gameConfig = new RondaMainMPBTImpl(ClientTransport.getInstance());

        CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(RondaMainBTActivity.this), gameType);
        refreshNameLabels();
    }

    /**
     * Stores the received state in pendingMessage, so endGame can restart from it later. Only in
     * server mode does this side become dealer, switch to the server transport and broadcast the
     * cards. Any exception is reported and leaves networkConnected unchanged.
     */
    @Override
    public void startRemoteGame(String gameState) {
        try {

            gameStartDate = new Date();

            sessionId = UUID.randomUUID().toString();

            this.resetMenu();

            getGameScene().getChildByIndex(LayerIds.PLAYER_LAYER).setVisible(true);

            if (winnerDialog != null) {
                winnerDialog.setVisible(false);
            }

            this.pendingMessage = gameState;

            CardGameConfig.getInstance().initSession(PreferencesHelper.getPreferences(RondaMainBTActivity.this), gameType);

            if (ownerHand == null) {
                ownerHand = new CardPile(CardGameConfig.getInstance().playerName);
            }

            if (opponentHand == null) {
                opponentHand = new CardPile(CardGameConfig.getInstance().opponentName);
            }

            this.resetPlayerHands();

            ownerHand.setLabel(CardGameConfig.getInstance().playerName);
            opponentHand.setLabel("Friend");

            // Cleared first so the client side never keeps a dealer flag from an earlier game.
            isDealer = false;

            if (MultiplayerMode.getMode() == MultiplayerMode.ModeType.MULTIPLAYER_SERVER) {
                // set it as dealer

                isDealer = true;
                gameConfig = new RondaMainMPBTImpl(ServerTransport.getInstance());
                this.broadcastCards();
                refreshNameLabels();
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
    protected void onRoundEnded() {

    }

    @Override
    protected void onSceneReady() {

        super.showChatButton(true);
    }

    /**
     * Called when the Bluetooth session closes: stops it if present and returns to the options
     * screen.
     */
    @Override
    public void onSessionClosed() {

        if (bluetoothSession != null) {
            bluetoothSession.stop();
        }

        super.onBackToOptions();
    }

    /**
     * Skips updating the labels once the activity is finishing.
     */
    public void refreshNameLabels() {

        if (this.isFinishing()) {
            return;
        }

        this.updateNameLabels();
    }

    /**
     * Clears both hands, then activates exactly one: the opponent's when this side deals, and its
     * own otherwise.
     */
    @Override
    public void onTurnChanged() {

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
     * The enable prompt's result either builds the menu and session, or, when the user declines,
     * shows a short toast and goes back. Picker results are handled only on RESULT_OK. The
     * superclass is called for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE_SECURE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    handleDeviceResult(data, true);
                }
                break;
            case REQUEST_CONNECT_DEVICE_INSECURE:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    handleDeviceResult(data, false);
                }
                break;
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    showMainMenu();
                    createSession();
                } else {
                    if (!isFinishing()) {
                        Toast.makeText(this, MessageIds.BLUETOOTH_UNAVAILABLE, Toast.LENGTH_SHORT).show();
                    }
                    onBackPressed();
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If the custom back handling throws, the default back behavior runs instead.
     */
    @Override
    public void onBackPressed() {
        try {
            handleBackPress();
        } catch (Exception ex) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {

        if (bluetoothSession != null) {
            bluetoothSession.stop();
        }

        super.onDestroy();
    }

    /**
     * Leaves for the options screen when the menu panel is open or no game is connected, and marks
     * the network disconnected. During a connected game it shows the game-over dialog instead.
     */
    protected void handleBackPress() {

        if ((messagePanel != null && messagePanel.isOpen()) || !networkConnected) {

            onBackToOptions();

            networkConnected = false;

        } else {
            showGameOverDialog();
        }

    }


    @Override
    public void onRemoteCards(String message, String tag, boolean notify) {


        super.applyRemoteCards(message, tag);

    }

    @Override
    public void onNotification(String message) {

        showNotification(message);

    }

    @Override
    protected void restartAfterAd() {
        // Does nothing unless ads_onopen is set and the network is ready. Otherwise it resets the
        // round and restarts the Bluetooth check through onRoundStarted.
        if (!CardGameConfig.getInstance().isAdsOnOpen() || !networkReady) {
            return;
        }

        this.resetRound();
        this.onRoundStarted();
    }

    /**
     * Builds the menu on first use: a full-camera black panel with rounded corners and alpha
     * blending on the message layer, the home image, and three buttons. Later calls only show the
     * panel again and re-add the buttons to the scene.
     */
    protected void showMainMenu() {
        if (messagePanel == null) {
            messagePanel = new MessagePanel(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, getVertexBufferObjectManager());
            messagePanel.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            messagePanel.setCornerRadius(50);
            messagePanel.setColor(0, 0, 0);
            getGameScene().getChildByIndex(LayerIds.MESSAGE_LAYER).attachChild(messagePanel);
        }

        messagePanel.setVisible(true);


        // The 168 x 300 home image texture is loaded, and its sprite added to the panel, once.
        if (homeImage == null) {
            BitmapTexture bitmapTexture = new BitmapTexture(getTextureManager(), 168, 300, BitmapFormat.RGBA_8888);

            TextureRegion textureRegion = TextureLoader.loadTextureFromFiles(bitmapTexture, this, "img/_bt_home.png", 0, 0);

            // Each texture is uploaded right after its region is loaded, before a sprite uses it.
            bitmapTexture.upload();

            homeImage = new TexturedSprite(10, 250, 168, 300, textureRegion, getVertexBufferObjectManager());

            messagePanel.attachChild(homeImage);
        }

        // The discover button goes below the join button when that one is created here
        float nextButtonY = 220;

        if (createButton == null) {
            BitmapTexture bmpTexture = new BitmapTexture(getTextureManager(), 255, 230, BitmapFormat.RGBA_8888);

            // A 1-column, 2-row tiled region: frame 1 is shown while the button is held, and frame
            // 0 otherwise.
            TiledTextureRegion texReg = TextureLoader.loadCompressedTextureFromFiles(bmpTexture, this, "img/_bt_createbtn.png", 0, 0, 1, 2);

            bmpTexture.upload();

            (createButton = new AnimatedSprite(188, 220, texReg, getVertexBufferObjectManager()) {
                @Override
                public boolean onTouch(TouchPointer touchPointer, float localX, float localY) {


                    // Touches are ignored while the panel is not open, so hidden buttons cannot
                    // start a mode.
                    if (!messagePanel.isOpen()) {
                        return false;
                    }

                    // A press enables this button and disables the other two, so only the button
                    // that was pressed can act on release. This means all three buttons must
                    // exist, which showMainMenu makes sure of.
                    if (touchPointer.isDown()) {
                        this.setFrameIndex(1);
                        this.setEnabled(true);

                        joinButton.setEnabled(false);
                        discoverButton.setEnabled(false);


                    } else if (touchPointer.isMoved()) {
                        // Moving the finger only restores the normal frame; the button stays
                        // enabled, so lifting still triggers it.
                        if (this.isEnabled()) {
                            this.setFrameIndex(0);
                        }
                    } else if (touchPointer.isUp()) {
                        // On release the button disables itself, so a second release does nothing
                        // until a new press. Here release starts host mode and shows the waiting
                        // dialog.
                        if (this.isEnabled()) {

                            this.setEnabled(false);
                            this.setFrameIndex(0);

                            startServerMode();
                            showWaitingDialog();

                        }
                    }

                    return super.onTouch(touchPointer, localX, localY);
                }
            }).setFrameIndex(0);

            messagePanel.attachChild(createButton);
        }

        if (joinButton == null) {
            BitmapTexture bmpTexture = new BitmapTexture(getTextureManager(), 255, 230, BitmapFormat.RGBA_8888);

            TiledTextureRegion texReg = TextureLoader.loadCompressedTextureFromFiles(bmpTexture, this, "img/_bt_joinbtn.png", 0, 0, 1, 2);

            bmpTexture.upload();

            nextButtonY = 350;

            (joinButton = new AnimatedSprite(188, 350, texReg, getVertexBufferObjectManager()) {
                @Override
                public boolean onTouch(TouchPointer touchPointer, float localX, float localY) {


                    if (!messagePanel.isOpen()) {
                        return false;
                    }

                    if (touchPointer.isDown()) {
                        this.setFrameIndex(1);
                        this.setEnabled(true);

                        createButton.setEnabled(false);
                        discoverButton.setEnabled(false);

                    } else if (touchPointer.isMoved()) {
                        if (this.isEnabled()) {
                            this.setFrameIndex(0);
                        }
                    } else if (touchPointer.isUp()) {
                        // Release on the join button switches to client mode and opens the device
                        // picker.
                        if (this.isEnabled()) {

                            this.setEnabled(false);
                            this.setFrameIndex(0);
                            startClientMode();
                        }
                    }


                    return super.onTouch(touchPointer, localX, localY);
                }
            }).setFrameIndex(0);

            messagePanel.attachChild(joinButton);
        }

        if (discoverButton == null) {
            BitmapTexture bmpTexture = new BitmapTexture(getTextureManager(), 255, 230, BitmapFormat.RGBA_8888);

            TiledTextureRegion texReg = TextureLoader.loadCompressedTextureFromFiles(bmpTexture, this, "img/_bt_discoverbtn.png", 0, 0, 1, 2);

            bmpTexture.upload();

            (discoverButton = new AnimatedSprite(188, nextButtonY + 130, texReg, getVertexBufferObjectManager()) {
                @Override
                public boolean onTouch(TouchPointer touchPointer, float localX, float localY) {


                    if (!messagePanel.isOpen()) {
                        return false;
                    }

                    if (touchPointer.isDown()) {
                        this.setFrameIndex(1);
                        this.setEnabled(true);

                        createButton.setEnabled(false);
                        joinButton.setEnabled(false);

                    } else if (touchPointer.isMoved()) {
                        if (this.isEnabled()) {
                            this.setFrameIndex(0);
                        }
                    } else if (touchPointer.isUp()) {
                        // Release on the discover button only resets its frame and disables it.
                        if (this.isEnabled()) {

                            this.setEnabled(false);
                            this.setFrameIndex(0);
                        }
                    }


                    return super.onTouch(touchPointer, localX, localY);
                }
            }).setFrameIndex(0);

            messagePanel.attachChild(discoverButton);
        }

        // The sprites are re-added to the scene on every call, because resetMenu removes them
        // while keeping the objects.
        getGameScene().addSprite(createButton);
        getGameScene().addSprite(joinButton);
        getGameScene().addSprite(discoverButton);

        // Clears the button and score layers so game controls and scores do not show on top of the
        // menu.
        getGameScene().getChildByIndex(LayerIds.BUTTON_LAYER).detachChildren();
        getGameScene().getChildByIndex(LayerIds.SCORE_LAYER).detachChildren();
    }
}
