// Stand-in for AndEngine's ITiledTextureRegion: equal tiles of a texture (e.g. a card strip).
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
    ITextureRegion getTextureRegion(int tileIndex);
}
