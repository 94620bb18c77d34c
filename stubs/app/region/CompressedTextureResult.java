// Stand-in for AndEngine's TiledTextureRegion as the in-tree TextureLoader returns it (app.region.CompressedTextureResult).
package app.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class CompressedTextureResult extends TiledTextureRegion {
    public CompressedTextureResult(ITexture texture, int x, int y, int width, int height, int columns, int rows) {
        super(texture, TiledTextureRegion.create(texture, x, y, width, height, columns, rows).tiles());
    }
}
