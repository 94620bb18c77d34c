// Stand-in for AndEngine's TextureRegion (also the renamed texture.TextureArea).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion, texture.TextureArea {
    protected final ITexture mTexture;
    protected final float mX, mY, mWidth, mHeight;

    public TextureRegion(ITexture texture, float x, float y, float width, float height) {
        mTexture = texture;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    @Override public float getTextureX() { return mX; }
    @Override public float getTextureY() { return mY; }
    @Override public float getWidth() { return mWidth; }
    @Override public float getHeight() { return mHeight; }
    @Override public ITexture getTexture() { return mTexture; }
    @Override public ITexture getSource() { return mTexture; }
}
