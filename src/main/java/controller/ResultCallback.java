/*
 * Receives progress, completion, cancellation, failures and log-level messages as separate
 * callbacks carrying a string or an exception, with onDataReceived also carrying raw bytes.
 */
package controller;

public interface ResultCallback {
    void onCancelled();
    void onComplete();
    void onProgress(String string);
    void onError(Exception ex);

    void onSucceeded(String string);
    void onUpdated(String string);
    void onFailure(Exception ex);
    void onFailed(String string);

    void onWarning(String string);
    void onInfo(String string);
    void onDebug(String string);
    void onDataReceived(String string, byte[] data);
    void onStarted(String string);
    void onException(Exception exception);
}
