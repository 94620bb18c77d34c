// Stand-in for AndEngine's Rectangle under a renamed name (panel.MessagePanel): a coloured box entity.
package panel;

import org.andengine.entity.primitive.Rectangle;

public class MessagePanel extends Rectangle {
    private float cornerRadius;

    public MessagePanel(float x, float y, float width, float height, buffer.BufferManager vbom) {
        super(x, y, width, height, null);
    }

    public void setCornerRadius(float radius) { cornerRadius = radius; }
    /** isVisible */
    public boolean isOpen() { return isVisible(); }
}
