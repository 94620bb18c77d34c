package bluetooth;

import com.nortaren.bluetooth.tools.IBenMultiplayerGame;

import ma.solverel.modules.utils.RondaJSON;

/**
 * The Bluetooth game screen as the session and the transports call it. The message calls of
 * IBenMultiplayerGame are the same events under their library names.
 */
public interface BluetoothListener extends IBenMultiplayerGame {
    /** Connected as the server: this side deals; deviceName is the other device's name. */
    void startRemoteGame(String deviceName);

    /** Type 0 on the client: the server started the game. */
    void startGame(RondaJSON remoteMessage);

    void onDispatchedCards(String gameState);

    void onRemoteCards(String serverCards, String clientCards, boolean notify);

    void onTurnChanged();

    void handleRemoteMove(RondaJSON jsonObject);

    void onGameOverRequested();

    void onNotification(String message);

    void onReplayRequest();

    void onGameEnd();

    void dispatchNewRound();

    /** The session state changed (state the new state, previousState the old one). */
    void onRemoteEvent(String state, String previousState);

    /** The connection failed or was lost. */
    void onSessionClosed();

    @Override
    default void onIStartGame(RondaJSON json) { startGame(json); }

    @Override
    default void onIDispatchRestCards(String restCards) { onDispatchedCards(restCards); }

    @Override
    default void onIDispatchCardsClient(String serverCards, String clientCards, boolean firstDeal) { onRemoteCards(serverCards, clientCards, firstDeal); }

    @Override
    default void playerMove() { onTurnChanged(); }

    @Override
    default void interceptmove(RondaJSON json) { handleRemoteMove(json); }

    @Override
    default void onIGameOver() { onGameOverRequested(); }

    @Override
    default void onReceiveChatMessage(String message) { onNotification(message); }

    @Override
    default void askReplay() { onReplayRequest(); }

    @Override
    default void askReplayStartGame() { onGameEnd(); }

    @Override
    default void onNewDispatch() { dispatchNewRound(); }
}
