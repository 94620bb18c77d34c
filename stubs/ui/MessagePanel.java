// Stand-in for AndEngine's Rectangle under a renamed name (ui.MessagePanel): a coloured box entity.
package ui;

import org.andengine.entity.primitive.Rectangle;

public class MessagePanel extends Rectangle {
    public MessagePanel(float x, float y, float width, float height, buffer.BufferManager vbom) {
        super(x, y, width, height, null);
    }

    private float padding;

    public void setBlendFunc(int src, int dst) { setBlendFunction(src, dst); }
    public void setPadding(float padding) { this.padding = padding; }

    /** isVisible */
    public boolean isShowing() { return isVisible(); }
}
