// Stand-in for AndEngine's MoveModifier; argument order (duration, fromX, toX, fromY, toY) as the callers use.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
    protected final float fromX, toX, fromY, toY;

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    public MoveModifier(float duration, float fromX, float toX, float fromY, float toY, IEntityModifierListener listener) {
        super(duration, listener);
        this.fromX = fromX; this.toX = toX; this.fromY = fromY; this.toY = toY;
    }

    @Override
    protected void onSetValue(IEntity item, float p) {
        // Linear only (AndEngine also takes an ease function): p 0.5, 0 to 10, gives 5.
        item.setPosition(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p);
    }
}
