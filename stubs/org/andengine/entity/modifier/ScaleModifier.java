// Stand-in for AndEngine's ScaleModifier: (duration, fromScale, toScale).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    protected final float from, to;

    public ScaleModifier(float duration, float from, float to) { this(duration, from, to, null); }

    public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) {
        super(duration, listener);
        this.from = from; this.to = to;
    }

    @Override
    protected void onSetValue(IEntity item, float p) {
        // Linear and uniform only; AndEngine also eases and scales X/Y.
        item.setScale(from + (to - from) * p);
    }
}
