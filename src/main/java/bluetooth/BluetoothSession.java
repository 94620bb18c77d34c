/*
 * Only one link exists at a time, because start and connect both close any earlier socket before
 * they begin. Work runs on three kinds of thread: one that waits for a device to connect, one that
 * connects to a chosen device, and a reader loop that runs once a socket is connected. All of
 * these threads share state, pending, socket and output under the session's lock. Every change of
 * state goes through setState, and a link that fails or is lost always ends in closed().
 */
package bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import connection.SessionFactory;

/**
 * The Bluetooth link of a two-player game over RFCOMM: start() listens for the other device
 * (server side), connect() reaches it (client side); once connected, messages go both ways, each
 * one framed as its length (int) then its bytes. States: 0 none, 1 listening, 2 connecting,
 * 3 connected. Events go to the factory on the activity's UI thread.
 */
public class BluetoothSession {
    public static final int STATE_NONE = 0, STATE_LISTEN = 1, STATE_CONNECTING = 2, STATE_CONNECTED = 3;
    private static final String NAME = "RondaBluetooth";
    /**
     * Both devices must use this same UUID. The server publishes it in its service record, and the
     * client's socket looks it up.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("6d4c2e0a-5b1f-4c8e-9a7d-3f2b1c0e8a51");

    private final Activity activity;
    private final SessionFactory factory;
    private final BluetoothAdapter adapter;
    private int state = STATE_NONE;
    /**
     * Holds the server socket, or the client socket still being set up. It is kept so closeAll can
     * close it, which makes a blocked accept or connect throw and ends that thread.
     */
    private Closeable pending;
    private BluetoothSocket socket;
    private DataOutputStream output;

    public BluetoothSession(Activity activity, SessionFactory factory) {
        this.activity = activity;
        this.factory = factory;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(final int newState) {
        final int previous = state;
        state = newState;
        // Posted with the new state first and then the old one. For example, start() after a live
        // link reports (1, 3).
        activity.runOnUiThread(() -> factory.onStateChanged(newState, previous));
    }

    /** Listens for an incoming connection (server side). */
    public synchronized void start() {
        closeAll();
        final BluetoothServerSocket serverSocket;
        try {
            serverSocket = adapter.listenUsingInsecureRfcommWithServiceRecord(NAME, SERVICE_UUID);
        } catch (IOException e) {
            // If the session was idle, closed() returns at once and no event is sent. From any
            // other state it moves to none and reports onClosed.
            closed();
            return;
        }
        pending = serverSocket;
        setState(STATE_LISTEN);
        new Thread(() -> {
            try {
                BluetoothSocket accepted = serverSocket.accept();
                // The server socket is closed after the first accept, so no second device can
                // join.
                close(serverSocket);
                connected(accepted);
            } catch (IOException e) {
                // A stop() or a new start/connect clears or replaces pending. This check keeps a
                // listen cancelled that way from being reported as a failure.
                if (pending == serverSocket) closed();
            }
        }, "BluetoothAccept").start();
    }

    /** Connects to the chosen device (client side); secure picks an authenticated link. */
    public synchronized void connect(final BluetoothDevice device, final boolean secure) {
        closeAll();
        setState(STATE_CONNECTING);
        new Thread(() -> {
            BluetoothSocket candidate = null;
            try {
                candidate = secure ? device.createRfcommSocketToServiceRecord(SERVICE_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SERVICE_UUID);
                synchronized (BluetoothSession.this) {
                    // Set under the lock so that a stop() or a new connect() arriving meanwhile
                    // can close this socket and abort the blocking connect().
                    pending = candidate;
                }
                // A running device scan slows down a connection, so it is stopped first.
                adapter.cancelDiscovery();
                candidate.connect();
                connected(candidate);
            } catch (IOException | SecurityException e) {
                close(candidate);
                closed();
            }
        }, "BluetoothConnect").start();
    }

    private void connected(final BluetoothSocket connectedSocket) throws IOException {
        final DataInputStream input = new DataInputStream(connectedSocket.getInputStream());
        synchronized (this) {
            pending = null;
            socket = connectedSocket;
            // output is set before the state becomes connected, so write() never finds the
            // connected state without a stream.
            output = new DataOutputStream(connectedSocket.getOutputStream());
        }
        setState(STATE_CONNECTED);
        final String name = deviceName(connectedSocket.getRemoteDevice());
        activity.runOnUiThread(() -> factory.onConnected(name));
        new Thread(() -> {
            try {
                while (true) {
                    // Each message is a 4-byte big-endian length followed by that many bytes. For
                    // example, a 5-byte message arrives as 00 00 00 05 and then the five bytes.
                    // readFully waits for the whole body.
                    byte[] message = new byte[input.readInt()];
                    input.readFully(message);
                    // A new array is made on each pass, so each posted runnable keeps its own
                    // message.
                    activity.runOnUiThread(() -> factory.onMessage(message));
                }
            } catch (IOException e) {
                synchronized (BluetoothSession.this) {
                    // If closeAll has already cleared or replaced this socket, the read error came
                    // from that close and is not reported.
                    if (socket != connectedSocket) return;
                }
                closed();
            }
        }, "BluetoothConnected").start();
    }

    /** Sends one message to the connected device; nothing is sent when not connected. */
    public void write(byte[] bytes) {
        final DataOutputStream out;
        synchronized (this) {
            // State and stream are read together under the lock, but the send happens outside it.
            // Locking on the stream keeps the length and body of two writers from interleaving.
            if (state != STATE_CONNECTED) return;
            out = output;
        }
        try {
            synchronized (out) {
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            // A failed write is handled like a lost link.
            closed();
        }
    }

    public synchronized void stop() {
        closeAll();
        // Tells the screen of the state change only, without onClosed.
        setState(STATE_NONE);
    }

    /**
     * The state is left unchanged here; each caller sets it afterwards.
     */
    private synchronized void closeAll() {
        close(pending);
        close(socket);
        pending = null;
        socket = null;
        output = null;
    }

    /** Connection failed or lost: back to no state, and the screen is told once. */
    private void closed() {
        synchronized (this) {
            // When the reader and a writer fail together, the second caller finds the state
            // already none, so the loss is reported only once.
            if (state == STATE_NONE) return;
            closeAll();
        }
        setState(STATE_NONE);
        activity.runOnUiThread(factory::onClosed);
    }

    private static String deviceName(BluetoothDevice device) {
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException e) {
            // Without Bluetooth permission getName throws SecurityException, and the device's
            // address is shown instead.
            return device.getAddress();
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
