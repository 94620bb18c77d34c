// Stand-in for AndEngine's TimerHandler under a renamed name (timing.DelayedAction): (seconds, autoReset, callback).
package timing;

import org.andengine.engine.handler.timer.TimerHandler;

public class DelayedAction extends TimerHandler {
    public DelayedAction(float seconds, boolean autoReset, DelayedActionCallback callback) {
        super(seconds, autoReset, callback);
    }
}
