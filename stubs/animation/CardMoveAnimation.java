// Stand-in for AndEngine's MoveModifier under a renamed name (animation.CardMoveAnimation): (duration, fromX, toX, fromY, toY[, listener]).
package animation;

import org.andengine.entity.modifier.MoveModifier;

public class CardMoveAnimation extends MoveModifier {
    public CardMoveAnimation(float duration, float fromX, float toX, float fromY, float toY) {
        super(duration, fromX, toX, fromY, toY);
    }

    public CardMoveAnimation(float duration, float fromX, float toX, float fromY, float toY, EntityAnimation.DispatchCallback listener) {
        super(duration, fromX, toX, fromY, toY, listener);
    }
}
