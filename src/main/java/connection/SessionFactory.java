package connection;

import com.nortaren.bluetooth.binterface.NWDataListener;
import com.nortaren.bluetooth.binterface.NWInterface;

import bluetooth.BluetoothListener;
import bluetooth.BluetoothSession;
import bluetooth.MultiplayerMode;

/**
 * The hub between the Bluetooth session and the game: the network interface the transports
 * attach to (send goes to the session, received messages to the registered data listener), and
 * the receiver of the session's events, which it passes to the attached screen. The session calls
 * it on the UI thread.
 */
public class SessionFactory implements NWInterface {
    private static final SessionFactory instance = new SessionFactory();
    private BluetoothListener listener;
    private BluetoothSession session;
    private NWDataListener dataListener;

    private SessionFactory() {
    }

    public static SessionFactory getInstance() {
        return instance;
    }

    public void attach(BluetoothListener listener, BluetoothSession session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void registerDataListener(NWDataListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void send(byte[] bytes) {
        if (session != null) session.write(bytes);
    }

    public void onStateChanged(int state, int previousState) {
        if (listener != null) listener.onRemoteEvent(String.valueOf(state), String.valueOf(previousState));
    }

    /** Connected: the server side starts the game and deals; the client waits for type 0. */
    public void onConnected(String deviceName) {
        if (listener != null && MultiplayerMode.getMode() == MultiplayerMode.ModeType.MULTIPLAYER_SERVER) {
            listener.startRemoteGame(deviceName);
        }
    }

    public void onMessage(byte[] bytes) {
        if (dataListener != null) dataListener.receive(bytes);
    }

    /** The connection attempt failed or the link was lost. */
    public void onClosed() {
        if (listener != null) listener.onSessionClosed();
    }
}
