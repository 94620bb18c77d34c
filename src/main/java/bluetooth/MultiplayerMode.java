package bluetooth;

import com.nortaren.bluetooth.binterface.NWInterface;
import com.nortaren.bluetooth.tools.TwoPManager;

import connection.SessionFactory;

/**
 * The side chosen from the two-player menu (kept by TwoPManager), and the network interface each
 * side's transport attaches to: the Bluetooth session hub.
 */
public final class MultiplayerMode {
    public enum ModeType {MULTIPLAYER_SERVER, MULTIPLAYER_CLIENT}

    private MultiplayerMode() {
    }

    public static void setMode(ModeType type) {
        TwoPManager.setGameType(type == null ? null : TwoPManager.GameType.valueOf(type.name()));
    }

    public static ModeType getMode() {
        TwoPManager.GameType type = TwoPManager.getGameType();
        return type == null ? null : ModeType.valueOf(type.name());
    }

    public static NWInterface getServerListener() {
        return SessionFactory.getInstance();
    }

    public static NWInterface getClientListener() {
        return SessionFactory.getInstance();
    }
}
