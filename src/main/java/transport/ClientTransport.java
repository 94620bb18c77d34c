package transport;

import android.text.TextUtils;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.binterface.NWInterface;
import com.nortaren.bluetooth.tools.IBenMultiplayerGame;

import java.nio.charset.StandardCharsets;

import ma.solverel.modules.utils.RondaJSON;

/**
 * Client side of the two-player JSON protocol (the renamed TwoPClientModuleBotTop): passes each
 * message from the server to the game by its type, and sends the game's messages.
 */
public class ClientTransport implements NWDataListener {
    private static final ClientTransport instance = new ClientTransport();
    private IBenMultiplayerGame game;
    private NWInterface network;

    private ClientTransport() {
    }

    public static ClientTransport getInstance() {
        return instance;
    }

    /** The game must be registered before data arrives. */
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
        if (bytes == null) return;
        String str = new String(bytes, StandardCharsets.UTF_8);
        if (TextUtils.isEmpty(str)) return;
        // One packet may hold several messages joined by ";;"; each is handled in order.
        for (String s : str.split(";;")) handleMsg(RondaJSON.unpersist(s));
    }

    private void handleMsg(RondaJSON rjs) {
        // Type 0 opens a game in a fixed order: start, then the table cards, then both hands.
        if (rjs.type == 0) {
            game.onIStartGame(rjs);
            game.onIDispatchRestCards(rjs.restcards);
            game.onIDispatchCardsClient(rjs.servercards, rjs.clientcards, true);
        } else if (rjs.type == 5) {
            game.playerMove();
        } else if (rjs.type == 3 || rjs.type == 4) {
            game.interceptmove(rjs);
        } else if (rjs.type == 1) {
            game.onIDispatchCardsClient(rjs.servercards, rjs.clientcards, false);
        } else if (rjs.type == 2) {
            game.onIGameOver();
        } else if (rjs.type == 11) {
            game.onReceiveChatMessage(rjs.chatmessage);
        } else if (rjs.type == 12) {
            game.askReplay();
        } else if (rjs.type == 9) {
            game.claimPendingCapture();
        }
    }
}
