// Stand-in for AndEngine's IEntityModifier (minified V2.h_2): a modifier applied to an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
    interface IEntityModifierListener extends IModifier.IModifierListener<IEntity> {
    }
}
