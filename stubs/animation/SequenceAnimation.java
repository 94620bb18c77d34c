// Stand-in for AndEngine's SequenceEntityModifier under a renamed name (animation.SequenceAnimation).
package animation;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class SequenceAnimation extends SequenceEntityModifier {
    public SequenceAnimation(IEntityModifier... modifiers) {
        super(modifiers);
    }
}
