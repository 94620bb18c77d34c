// Stand-in for AndEngine's TimerHandler under its minified name (R2.b_2): (seconds, autoReset, callback).
package R2;

import org.andengine.engine.handler.timer.TimerHandler;

public class b_2 extends TimerHandler {
    public b_2(float seconds, a_2 callback) {
        super(seconds, callback);
    }

    public b_2(float seconds, boolean autoReset, a_2 callback) {
        super(seconds, autoReset, callback);
    }
}
