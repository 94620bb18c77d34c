// Stand-in for AndEngine's RunnableHandler under a renamed name (gesture.GestureTracker): the in-tree
// Scene copy updates it each tick; it runs what was posted to it, and the copy posts nothing.
package gesture;

public class GestureTracker {
    public void update(float secondsElapsed) {
    }
}
