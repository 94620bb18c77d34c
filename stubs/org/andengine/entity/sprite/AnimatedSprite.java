// Stand-in for AndEngine's AnimatedSprite (minified b3.a_2): steps through its tiles as the engine ticks.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private boolean mAnimationRunning;
    private long mFrameDurationMs;
    private float mAnimationElapsed;

    public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public AnimatedSprite(float x, float y, float width, float height, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, width, height, region, vbom);
    }

    /** Loops over all tiles, each shown for frameDurationMs. */
    public void animate(long frameDurationMs) {
        mFrameDurationMs = Math.max(1, frameDurationMs);
        mAnimationElapsed = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(0);
    }

    public boolean isAnimationRunning() { return mAnimationRunning; }
    public void stopAnimation() { mAnimationRunning = false; }
    public void stopAnimation(int tileIndex) { mAnimationRunning = false; setCurrentTileIndex(tileIndex); }

    @Override
    protected void onUpdate(float secondsElapsed) {
        if (mAnimationRunning) {
            mAnimationElapsed += secondsElapsed;
            int frame = (int) (mAnimationElapsed * 1000f / mFrameDurationMs);
            setCurrentTileIndex(frame % Math.max(1, getTileCount()));
        }
        super.onUpdate(secondsElapsed);
    }
}
