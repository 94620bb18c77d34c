// Stand-in for AndEngine's MoveModifier under its minified name (V2.i_2): (duration, fromX, toX, fromY, toY[, listener]).
package V2;

import org.andengine.entity.modifier.MoveModifier;

public class i_2 extends MoveModifier {
    public i_2(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, fromX, toX, fromY, toY);
    }

    public i_2(float duration, float fromX, float toX, float fromY, float toY, h_2.a_2 listener) {
        super(duration, fromX, toX, fromY, toY, listener);
    }
}
