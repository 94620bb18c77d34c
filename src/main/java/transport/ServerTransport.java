package transport;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.binterface.NWInterface;
import com.nortaren.bluetooth.tools.IBenMultiplayerGame;

import ma.solverel.modules.utils.RondaJSON;
import reporting.ErrorReporter;

/**
 * Server side of the two-player JSON protocol (the renamed TwoPServerModuleBotTop): passes each
 * message from the client to the game by its type (unknown types are ignored), and sends the
 * game's messages.
 */
public class ServerTransport implements NWDataListener {
    private static final ServerTransport instance = new ServerTransport();
    private IBenMultiplayerGame game;
    private NWInterface network;

    private ServerTransport() {
    }

    public static ServerTransport getInstance() {
        return instance;
    }

    public void register(IBenMultiplayerGame game) {
        this.game = game;
    }

    public void attach(NWInterface network) {
        this.network = network;
        network.registerDataListener(this);
    }

    @Override
    public void send(byte[] bytes) {
        network.send(bytes);
    }

    @Override
    public void receive(byte[] bytes) {
        RondaJSON rjs = RondaJSON.unpersist(bytes);
        if (rjs.type == 5) {
            game.playerMove();
        } else if (rjs.type == 3 || rjs.type == 4) {
            game.interceptmove(rjs);
        } else if (rjs.type == 11) {
            game.onReceiveChatMessage(rjs.chatmessage);
        } else if (rjs.type == 12) {
            game.askReplay();
        } else if (rjs.type == 9) {
            game.claimPendingCapture();
        } else if (rjs.type == 13) {
            game.askReplayStartGame();
        } else if (rjs.type == 14) {
            // A failing new deal is reported, not thrown back into the session's reader.
            try {
                game.onNewDispatch();
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }
}
