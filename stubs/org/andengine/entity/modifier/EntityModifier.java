// Stand-in for AndEngine's BaseDurationModifier/EntityModifier: runs for a duration as the engine
// ticks, calls its listeners' started/finished callbacks. No rendering.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

import java.util.ArrayList;
import java.util.List;

public abstract class EntityModifier implements IEntityModifier, b4.e_2, V2.h_2 {
    protected final float duration;
    protected float secondsElapsed;
    protected boolean started, finished;
    private boolean autoUnregister = true;
    private final List<IModifier.IModifierListener<IEntity>> listeners = new ArrayList<>();

    protected EntityModifier(float duration, IEntityModifierListener listener) {
        this.duration = duration;
        if (listener != null) listeners.add(listener);
    }

    /** Called once, on the first update, before the started callbacks. */
    protected void onManagedInitialize(IEntity item) {
    }

    /** Applies the state at the given fraction (0..1) of the duration. */
    protected abstract void onSetValue(IEntity item, float percentage);

    @Override
    public float onUpdate(float seconds, IEntity item) {
        if (finished) return 0;
        if (!started) {
            started = true;
            onManagedInitialize(item);
            for (IModifier.IModifierListener<IEntity> l : new ArrayList<>(listeners)) l.onModifierStarted(this, item);
        }
        float step = duration <= 0 ? 0 : Math.min(duration - secondsElapsed, seconds);
        secondsElapsed += step;
        onSetValue(item, duration <= 0 ? 1f : secondsElapsed / duration);
        if (secondsElapsed >= duration) {
            finished = true;
            for (IModifier.IModifierListener<IEntity> l : new ArrayList<>(listeners)) l.onModifierFinished(this, item);
        }
        return step;
    }

    @Override public boolean isFinished() { return finished; }
    @Override public void reset() { started = false; finished = false; secondsElapsed = 0; }
    @Override public float getDuration() { return duration; }
    @Override public void setAutoUnregisterWhenFinished(boolean auto) { autoUnregister = auto; }
    @Override public boolean isAutoUnregisterWhenFinished() { return autoUnregister; }
    /**
     * No removeModifierListener or deepCopy here, unlike AndEngine's modifiers.
     */
    @Override public void addModifierListener(IModifier.IModifierListener<IEntity> l) { listeners.add(l); }
}
