// Stand-in for AndEngine's ITimerCallback under a renamed name (delay.DelayedActionCallback): onFire = onTimePassed.
package delay;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public interface DelayedActionCallback extends ITimerCallback {
    void onFire(DelayedAction action);

    @Override
    default void onTimePassed(TimerHandler timerHandler) { onFire((DelayedAction) timerHandler); }
}
