package app.messaging;

import app.logging.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A thread responsible for reading messages from a {@link DataInputStream}
 * and passing them to a {@link MessageThread.Listener}.
 *
 */
public abstract class MessageThread extends Thread {

    /**
     * Callbacks run on the reading thread, except onStopped, which runs on whichever thread first
     * calls requestStop.
     */
    public interface Listener {
        void readMessage(DataInputStream pInput) throws IOException;
        void onStopped(MessageThread pInstance);
        void onStarted(MessageThread pInstance);
    }

    protected Listener listener;

    protected AtomicBoolean running = new AtomicBoolean(false);

    protected AtomicBoolean stopped = new AtomicBoolean(false);

    protected final DataInputStream input;

    protected final DataOutputStream output;

    /**
     * Initializes the thread with an input/output stream.
     * @param pInput the input.
     * @param pOutput the output.
     */
    public MessageThread(DataInputStream pInput, DataOutputStream pOutput) {
        input = pInput;
        output = pOutput;
    }

    public DataOutputStream getOutput() {
        return output;
    }

    /**
     * Used internally to notify the thread listener of an event.
     */
    protected void notifyStarted() {
        // Copied into a local so a concurrent setListener cannot change it between the null check
        // and the call.
        final Listener listener = this.listener;
        if (listener != null) listener.onStarted(this);
    }

    /**
     * Used internally to notify the thread listener of an event.
     */
    protected void notifyStopped() {
        final Listener listener = this.listener;
        if (listener != null) listener.onStopped(this);
    }

    /**
     * Sets the callback listener for the thread.
     * @param pListener the thread listener.
     */
    public void setListener(Listener pListener) {
        listener = pListener;
    }

    /**
     * Requests that the thread stop running.
     * If the thread is already stopped, nothing will be done.
     */
    public void requestStop() {
        // getAndSet makes the stop sequence run at most once, however often requestStop is called
        // from run, finalize or other threads.
        if (!stopped.getAndSet(true)) {
            running.set(false);
            interrupt();
            notifyStopped();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        requestStop();
        super.finalize();
    }

    /**
     * Continually reads messages from {@link #input} and passes them to a
     * {@link MessageThread.Listener}.
     */
    @Override
    public void run() {
        // onStarted runs on this thread before the loop, and before running is set.
        notifyStarted();
        running.set(true);
        //noinspection ConstantConditions
        try {
            // The loop ends when the thread is interrupted or when requestStop runs from any
            // thread.
            while (!interrupted() && running.get() && !stopped.get()) {
                try {
                    // The listener must be set before start, because it is dereferenced here with
                    // no null check.
                    listener.readMessage(input);
                } catch (SocketException pE) {
                    //connection interrupted
                    requestStop();
                } catch (EOFException pE) {
                    //connection interrupted
                    requestStop();
                } catch (IOException | IllegalArgumentException pE) {
                    // A failed read or an unknown flag leaves the stream at an unknown place in a
                    // message, so nothing after it can be read: the connection ends.
                    Logger.error(pE);
                    requestStop();
                } catch (Throwable thrown) {
                    // Any other failure is only logged, and the loop goes on reading.
                    Logger.error(thrown);
                }
            }
        } catch (Throwable thrown1) {
            // The thread is stopped and the error rethrown only when logging itself fails.
            try {
                Logger.error(thrown1);
            } catch (Throwable thrown2) {
                requestStop();
                throw thrown2;
            }
        }
        // Every normal exit ends here; requestStop does nothing if a stop already happened.
        requestStop();
    }

}
