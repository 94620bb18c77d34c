// Stand-in for AndEngine's TimerHandler (minified R2.b_2): calls its callback when its time has
// passed on the engine ticks; with autoReset it calls it again every period.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private float timerSeconds;
    private float elapsed;
    private boolean triggered;
    private final boolean autoReset;
    protected ITimerCallback callback;

    public TimerHandler(float seconds, ITimerCallback callback) { this(seconds, false, callback); }

    public TimerHandler(float seconds, boolean autoReset, ITimerCallback callback) {
        this.timerSeconds = seconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (autoReset) {
            elapsed += secondsElapsed;
            while (elapsed >= timerSeconds) {
                elapsed -= timerSeconds;
                fire();
                if (timerSeconds <= 0) break;
            }
        } else if (!triggered) {
            elapsed += secondsElapsed;
            if (elapsed >= timerSeconds) {
                triggered = true;
                fire();
            }
        }
    }

    /** Calls the callback (the minified R2.a_2 passes it on to its a(R2.b_2)). */
    protected void fire() {
        if (callback != null) callback.onTimePassed(this);
    }

    @Override
    public void reset() { triggered = false; elapsed = 0; }

}
