// Stand-in for AndEngine's Rectangle under a renamed name (shape.MessagePanel): a coloured box entity.
package shape;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MessagePanel extends Rectangle {
    public MessagePanel(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
        super(x, y, width, height, vbom);
    }

    public void setColor(colors.Color color) {
        setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }
}
