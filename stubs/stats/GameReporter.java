// Stand-in for AndEngine's IUpdateHandler under a renamed name (stats.GameReporter), as the in-tree
// FPS counter copies (capture.RunningAverage...) implement it.
package stats;

public interface GameReporter {
    void update(float secondsElapsed);
}
