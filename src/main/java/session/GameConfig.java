package session;

import com.nortaren.genie.games.mp.INortarenMP;

import controller.GameController;
import ma.solverel.modules.utils.RondaJSON;

/**
 * The Nearby game's sender (the newer BDExchanger): each message goes to the opponent through the
 * screen's Nearby controller.
 */
public class GameConfig implements INortarenMP {
    private final GameController controller;

    public GameConfig(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void broadcast(RondaJSON payload) {
        controller.setResultData(payload);
    }
}
