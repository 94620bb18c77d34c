// Stand-in for AndEngine's ITimerCallback (minified R2.a_2).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler timerHandler);
}
