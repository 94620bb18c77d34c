/*
 * Plays a frame animation on an indexed sprite by accumulating update time and choosing which
 * frame to show. play seeks the timeline and resets the counters. Each onUpdate scales elapsed by
 * 1e9 into a long, wraps elapsedTime by the timeline's duration, counts down loopsRemaining unless
 * the count is -1, and calls setFrameIndex when the frame changes. Playback halts once
 * loopsRemaining drops below zero or stop is called.
 */
package sprites;

import buffer.BufferManager;
import buffer.BufferUsage;
import texture.CardTexture;

public class AnimatedSprite extends IndexedSprite {

    public interface AnimationCallback {
    }

    public AnimatedSprite(float centerX, float centerY, float width, float height, CardTexture texture, BufferManager bufferManager) {
        super(centerX, centerY, width, height, texture, bufferManager, BufferUsage.DYNAMIC);
    }

    public AnimatedSprite(float centerX, float centerY, CardTexture texture, BufferManager bufferManager) {
        super(centerX, centerY, texture, bufferManager, BufferUsage.DYNAMIC);
    }

    /**
     * Resets the counters so the next onUpdate picks the first frame again; loopsRemaining starts
     * at the timeline's frame count.
     */
    private void restart(AnimationCallback animationCallback) {
        started = false;
        loopsRemaining = timeline.getFrameCount();
        elapsedTime = 0;
        playing = true;
    }

    @Override
    protected void onUpdate(float elapsed) {
        super.onUpdate(elapsed);
        if (playing) {
            int targetFrame;
            final int frameCount = timeline.getFrameCount();
            final int[] frameIndices = timeline.getFrameIndices();
            final long duration = timeline.getDuration();
            // Runs once per restart, showing the base frame or the first listed index before any
            // time is added.
            if (!started && elapsedTime == 0) { 
                started = true;
                if (frameIndices == null) { 
                    setFrameIndex(timeline.getBaseFrame());
                } else { 
                    setFrameIndex(frameIndices[0]);
                }
                lastFrame = 0;
            }
            final long frameTimeElapsed = (long) (elapsed * 1000000000f);
            elapsedTime += frameTimeElapsed;
            // -1 repeats the animation without limit
            if (frameCount == -1) { 
                while (elapsedTime > duration) {
                    elapsedTime = elapsedTime - duration;
                }
            } else {
                // Each wrap past duration costs one loop: with loopsRemaining 2, duration 100 and
                // elapsedTime 250, two wraps leave 50 and loopsRemaining 0, and the break skips
                // the decrement.
                do {
                    if (elapsedTime > duration) {
                        elapsedTime = elapsedTime - duration;
                    } else {
                        break;
                    }
                } while (--loopsRemaining >= 0);
            }
            // Stops without changing the frame once the count goes negative; a count of -1 never
            // stops here.
            if ((frameCount != -1) && (loopsRemaining < 0)) {
                playing = false;
            } else {
                targetFrame = timeline.getFrameIndex(elapsedTime);
                // lastFrame skips setFrameIndex calls while the frame is unchanged.
                if (lastFrame != targetFrame) {
                    if (frameIndices == null) {
                        setFrameIndex(timeline.getBaseFrame() + targetFrame);
                    } else {
                        setFrameIndex(frameIndices[targetFrame]);
                    }
                }
                lastFrame = targetFrame;
            }
        }
    }

    public void play(long duration) {
        playWithListener(duration, null);
    }

    public void playWithListener(long duration, final AnimationCallback listener) {
        timeline.seek(duration, getFrameCount());
        restart(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void stopAnimation() {
        stop();
    }

    /**
     * Each sprite owns its own timeline, so sprites sharing a texture animate independently.
     */
    private final FrameTimeline timeline = new SimpleFrameTimeline();
    private boolean playing, started;
    private long elapsedTime;
    private int loopsRemaining;
    private int lastFrame;
}
