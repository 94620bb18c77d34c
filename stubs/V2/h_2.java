// Stand-in for AndEngine's IEntityModifier under its minified name (V2.h_2), with its listener a_2
// (IEntityModifierListener: c = onModifierStarted, f = onModifierFinished). The code implements the
// listener in two forms, (b4.e_2, U2.b_2) and the (b4.e_2, Object) bridge form: both are accepted,
// an implementation overrides one of them.
package V2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public interface h_2 extends IEntityModifier {
    interface a_2 extends IEntityModifier.IEntityModifierListener {
        @Override
        default void onModifierStarted(IModifier<IEntity> modifier, IEntity item) { c((b4.e_2) modifier, (Object) item); }

        @Override
        default void onModifierFinished(IModifier<IEntity> modifier, IEntity item) { f((b4.e_2) modifier, (Object) item); }

        default void c(b4.e_2 modifier, Object item) { c(modifier, (U2.b_2) item); }

        default void f(b4.e_2 modifier, Object item) { f(modifier, (U2.b_2) item); }

        default void c(b4.e_2 modifier, U2.b_2 item) { }

        default void f(b4.e_2 modifier, U2.b_2 item) { }
    }
}
