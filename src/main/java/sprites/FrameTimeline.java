package sprites;

public interface FrameTimeline {
    void seek(long startTime, int frames);

    long getDuration();

    int getBaseFrame();

    int getFrameIndex(long relativeTime);

    int[] getFrameIndices();

    int getFrameCount();
}
