// Stand-in for AndEngine's ScaleModifier under its minified name (V2.j_2): (duration, fromScale, toScale).
package V2;

import org.andengine.entity.modifier.ScaleModifier;

public class j_2 extends ScaleModifier {
    public j_2(float duration, float fromScale, float toScale) {
        super(duration, fromScale, toScale);
    }
}
