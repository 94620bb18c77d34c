// Stand-in for AndEngine's ITimerCallback under its minified name (R2.a_2): a(timer) = onTimePassed;
// use it with R2.b_2.
package R2;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public interface a_2 extends ITimerCallback {
    void a(b_2 timerHandler);

    @Override
    default void onTimePassed(TimerHandler timerHandler) { a((b_2) timerHandler); }
}
