// Stand-in for AndEngine's IUpdateHandler under a renamed name (core.Updatable), as the in-tree background copies implement it.
package core;

public interface Updatable {
    void update(float secondsElapsed);
}
