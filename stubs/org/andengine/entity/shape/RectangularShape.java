// Stand-in for AndEngine's RectangularShape: an entity with a size (no vertices, no drawing).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public abstract class RectangularShape extends Entity {
    public RectangularShape(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
