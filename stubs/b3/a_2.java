// Stand-in for AndEngine's AnimatedSprite under its minified name (b3.a_2), as the code
// overrides it: v(...) is its onAreaTouched.
package b3;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;

public class a_2 extends AnimatedSprite {
    public a_2(float x, float y, H3.c_2 region, J3.e_2 vbom) {
        super(x, y, region, null);
    }

    public a_2(float x, float y, float width, float height, H3.c_2 region, J3.e_2 vbom) {
        super(x, y, width, height, region, null);
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return v(event, localX, localY);
    }

    /** onAreaTouched */
    public boolean v(s3.a_2 event, float localX, float localY) { return false; }
}
