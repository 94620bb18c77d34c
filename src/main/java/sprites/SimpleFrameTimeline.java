package sprites;

/**
 * Frame timing of an AnimatedSprite: every frame shown for the same time, frames counted from frame
 * 0, repeated without end. Times are in nanoseconds, as AnimatedSprite counts them.
 */
public class SimpleFrameTimeline implements FrameTimeline {

    /** -1 repeats without limit (AnimatedSprite reads the loop count through getFrameCount). */
    private static final int LOOP_ALWAYS = -1;

    private long frameTime;
    private int frames;

    /**
     * @param frameMillis the time each frame is shown, in milliseconds
     * @param frames      the number of frames
     */
    @Override
    public void seek(long frameMillis, int frames) {
        this.frameTime = frameMillis * 1000000L;
        this.frames = Math.max(1, frames);
    }

    @Override
    public long getDuration() {
        return frameTime * frames;
    }

    @Override
    public int getBaseFrame() {
        return 0;
    }

    @Override
    public int getFrameIndex(long relativeTime) {
        if (frameTime <= 0) {
            return 0;
        }
        return (int) Math.min(frames - 1, relativeTime / frameTime);
    }

    @Override
    public int[] getFrameIndices() {
        return null;
    }

    @Override
    public int getFrameCount() {
        return LOOP_ALWAYS;
    }
}
