// Stand-in for AndEngine's Rectangle: a coloured box entity.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
        super(x, y, width, height);
    }
}
