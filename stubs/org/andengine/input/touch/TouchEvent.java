// Stand-in for AndEngine's TouchEvent (minified s3.a_2, renamed input.TouchPointer): an action at
// scene coordinates. Scene.touch(...) builds these for tests and runs.
package org.andengine.input.touch;

public class TouchEvent implements s3.a_2, input.TouchPointer {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
    private float x, y;
    private int action;
    private int pointerId;

    /**
     * Each call builds a new event here, whereas AndEngine's obtain also takes a MotionEvent and
     * reuses pooled events.
     */
    public static TouchEvent obtain(float x, float y, int action, int pointerId) {
        TouchEvent e = new TouchEvent();
        e.set(x, y);
        e.action = action;
        e.pointerId = pointerId;
        return e;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public void set(float x, float y) { this.x = x; this.y = y; }
    public int getAction() { return action; }
    public boolean isActionDown() { return action == ACTION_DOWN; }
    public boolean isActionUp() { return action == ACTION_UP; }
    public boolean isActionMove() { return action == ACTION_MOVE; }

    // renamed vocabulary
    @Override public boolean isDown() { return isActionDown(); }
    @Override public boolean isPressed() { return isActionDown(); }
    @Override public boolean isMoved() { return isActionMove(); }
    @Override public boolean isUp() { return isActionUp(); }
    @Override public boolean isReleased() { return isActionUp(); }
    @Override public void setPosition(float x, float y) { set(x, y); }
    @Override public int action() { return getAction(); }
    @Override public boolean isMoving() { return isActionMove(); }
    @Override public int pointerId() { return pointerId; }
}
