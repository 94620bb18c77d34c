/*
 * Abstract base class whose constructor passes zeros and nulls to its superclass.
 */
package com.nortaren.ronda.game.activity.ext;

abstract class BaseEntity extends b3.a_2 {

    protected BaseEntity() {
        super(0, 0, null, null);
    }

}
