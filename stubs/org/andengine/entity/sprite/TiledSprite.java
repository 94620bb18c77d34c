// Stand-in for AndEngine's TiledSprite: a sprite showing one tile of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    protected int mCurrentTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public TiledSprite(float x, float y, float width, float height, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, width, height, region, vbom);
    }

    /**
     * A null region counts as one tile here, whereas AndEngine's TiledSprite fails on it.
     */
    public int getTileCount() { return mTextureRegion == null ? 1 : ((ITiledTextureRegion) mTextureRegion).getTileCount(); }
    public int getCurrentTileIndex() { return mCurrentTileIndex; }
    public void setCurrentTileIndex(int index) { mCurrentTileIndex = index; }
}
