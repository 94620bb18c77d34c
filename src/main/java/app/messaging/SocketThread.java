package app.messaging;

import app.logging.Logger;
import ui.dialog.SocketUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * A MessageThread that is supplied by a socket rather than an input/output.
 */
public class SocketThread extends MessageThread {

    /**
     * The socket that provided us with our output/input.
     */
    private final Socket socket;

    /**
     * Initializes the thread.
     *
     * @param pSocket the socket that contains input/output.
     * @throws java.io.IOException if the socket's streams cannot be obtained.
     */
    public SocketThread(Socket pSocket) throws IOException {
        // If the socket's streams cannot be obtained, this throws before any field is set.
        super(new DataInputStream(pSocket.getInputStream()),
                new DataOutputStream(pSocket.getOutputStream()));

        // With Nagle off, small messages go out at once instead of being held back for coalescing.
        // A failure here is only logged.
        try { // disable nagling.
            if (!pSocket.getTcpNoDelay()) {
                pSocket.setTcpNoDelay(true);
            }
        } catch (SocketException e) {
            Logger.warning(e);
        }

        socket = pSocket;
    }

    /**
     * Closes the socket, then notifies the listener that the thread stopped.
     */
    @Override
    protected void notifyStopped() {
        // The socket is closed before the listener is told, and closing also ends a read that is
        // blocked in run.
        SocketUtils.close(socket);
        super.notifyStopped();
    }

    public Socket getSocket() {
        return socket;
    }

}
