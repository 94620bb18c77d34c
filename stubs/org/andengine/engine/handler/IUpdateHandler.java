// Stand-in for AndEngine's IUpdateHandler: called with the seconds elapsed on each engine tick.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);
    void reset();
}
