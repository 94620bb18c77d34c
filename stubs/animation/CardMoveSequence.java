// Stand-in for AndEngine's SequenceEntityModifier under a renamed name (animation.CardMoveSequence).
package animation;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class CardMoveSequence extends SequenceEntityModifier {
    public CardMoveSequence(IEntityModifier... modifiers) {
        super(modifiers);
    }
}
