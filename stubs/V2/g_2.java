// Stand-in for AndEngine's DelayModifier under its minified name (V2.g_2).
package V2;

import org.andengine.entity.modifier.DelayModifier;

public class g_2 extends DelayModifier {
    public g_2(float duration, h_2.a_2 listener) {
        super(duration, listener);
    }
}
