// Stand-in for AndEngine's IUpdateHandler under a renamed name (update.Updatable), as the in-tree Camera copy implements it.
package update;

public interface Updatable {
    void update(float secondsElapsed);
}
