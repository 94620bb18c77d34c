/*
 * Three callbacks: after an ad closes, on finish with a loaded flag, and when nothing loaded.
 */
package ma.solverel.modules.inface;

public interface IonInterstitialListener {
    void runAfterOnAdClosed();
    void onFinish(boolean isLoaded);
    void notLoaded();
}
