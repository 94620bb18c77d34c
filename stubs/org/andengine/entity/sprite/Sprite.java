// Stand-in for AndEngine's Sprite: an entity showing a texture region (its size by default).
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    protected final ITextureRegion mTextureRegion;

    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        // A null region gives a 0 by 0 sprite here, whereas AndEngine's Sprite fails when it reads
        // the null region's size.
        this(x, y, region == null ? 0 : region.getWidth(), region == null ? 0 : region.getHeight(), region, vbom);
    }

    public Sprite(float x, float y, float width, float height, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, width, height);
        mTextureRegion = region;
    }
}
