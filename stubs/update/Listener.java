// Stand-in for AndEngine's IUpdateHandler under a renamed name (update.Listener), the in-tree Camera copy's listener.
package update;

public interface Listener {
    void update(float secondsElapsed);
}
