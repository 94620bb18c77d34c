// Stand-in for AndEngine's DelayModifier: changes nothing, only waits and calls its listener.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
    public DelayModifier(float duration) { this(duration, null); }

    public DelayModifier(float duration, IEntityModifierListener listener) { super(duration, listener); }

    @Override
    protected void onSetValue(IEntity item, float p) {
    }
}
