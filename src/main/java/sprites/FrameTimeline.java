/*
 * Timing contract that AnimatedSprite queries to map elapsed time onto frame indices.
 */
package sprites;

public interface FrameTimeline {
    void seek(long frameMillis, int frames);

    long getDuration();

    int getBaseFrame();

    int getFrameIndex(long relativeTime);

    int[] getFrameIndices();

    int getFrameCount();
}
