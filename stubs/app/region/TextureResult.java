// Stand-in for AndEngine's TextureRegion as the in-tree TextureLoader returns it (app.region.TextureResult).
package app.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TextureResult extends TextureRegion {
    public TextureResult(ITexture texture, float x, float y, float width, float height) {
        super(texture, x, y, width, height);
    }
}
