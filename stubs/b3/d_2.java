// Stand-in for AndEngine's Sprite under its minified name (b3.d_2).
package b3;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class d_2 extends Sprite {
    public d_2(float x, float y, ITextureRegion region, J3.e_2 vbom) {
        super(x, y, region, null);
    }

    public d_2(float x, float y, float width, float height, ITextureRegion region, J3.e_2 vbom) {
        super(x, y, width, height, region, null);
    }
}
