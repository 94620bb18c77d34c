// Stand-in for AndEngine's ITiledTextureRegion under its renamed name (texture.CardTexture), as the in-tree sprite copies use it.
package texture;

public interface CardTexture extends TextureArea {
    /** getTileCount */
    int getFrameCount();
    /** getTextureRegion(tileIndex) */
    TextureArea getFrame(int index);
}
