// Stand-in for AndEngine's IEntityModifier under a renamed name (animation.EntityAnimation), with its
// listener DispatchCallback (onCancelEvent = onModifierStarted, onConfirmEvent = onModifierFinished).
package animation;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public interface EntityAnimation {
    interface DispatchCallback extends IEntityModifier.IEntityModifierListener {
        void onCancelEvent(actor.ActorEvent modifier, Object item);

        void onConfirmEvent(actor.ActorEvent modifier, Object item);

        @Override
        default void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { onCancelEvent((actor.ActorEvent) modifier, item); }

        @Override
        default void onModifierFinished(IModifier<IEntity> modifier, IEntity item) { onConfirmEvent((actor.ActorEvent) modifier, item); }
    }
}
