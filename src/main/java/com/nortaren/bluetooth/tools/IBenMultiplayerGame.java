package com.nortaren.bluetooth.tools;

import ma.solverel.modules.utils.RondaJSON;

/**
 * The game as the two-player message modules drive it, one call per RondaJSON type.
 */
public interface IBenMultiplayerGame {
    void onIStartGame(RondaJSON json);

    void onIDispatchRestCards(String restCards);

    void onIDispatchCardsClient(String serverCards, String clientCards, boolean firstDeal);

    void playerMove();

    void interceptmove(RondaJSON json);

    void onIGameOver();

    void onReceiveChatMessage(String message);

    void askReplay();

    void askReplayStartGame();

    void onNewDispatch();

    /** Type 9: the other side has played after this side's held capture, which may now be taken. */
    void claimPendingCapture();
}
