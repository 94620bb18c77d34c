// Stand-in for AndEngine's ITimerCallback under a renamed name (timing.DelayedActionCallback): onTimeout = onTimePassed.
package timing;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public interface DelayedActionCallback extends ITimerCallback {
    void onTimeout(DelayedAction action);

    @Override
    default void onTimePassed(TimerHandler timerHandler) { onTimeout((DelayedAction) timerHandler); }
}
