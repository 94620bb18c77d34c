// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... modifiers) { this(null, modifiers); }

    /**
     * No sub-sequence listener reports each child modifier's start and finish here, unlike
     * AndEngine's SequenceEntityModifier.
     */
    public SequenceEntityModifier(IEntityModifierListener listener, IEntityModifier... modifiers) {
        super(total(modifiers), listener);
        this.modifiers = modifiers;
    }

    private static float total(IEntityModifier[] modifiers) {
        float d = 0;
        for (IEntityModifier m : modifiers) d += m.getDuration();
        return d;
    }

    @Override
    public float onUpdate(float seconds, IEntity item) {
        if (finished) return 0;
        float left = seconds;
        if (!started) super.onUpdate(0, item); // fires the started callbacks
        while (current < modifiers.length && !finished) {
            left -= modifiers[current].onUpdate(left, item);
            if (!modifiers[current].isFinished()) break;
            current++;
        }
        float used = seconds - left;
        if (current >= modifiers.length && !finished) {
            secondsElapsed = duration;
            super.onUpdate(0, item); // fires the finished callbacks
        } else {
            secondsElapsed += used;
        }
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        current = 0;
        for (IEntityModifier m : modifiers) m.reset();
    }

    @Override
    protected void onSetValue(IEntity item, float p) {
    }
}
