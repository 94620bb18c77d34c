// Stand-in for AndEngine's Rectangle under a renamed name (panels.MessagePanel): a coloured box entity.
package panels;

import org.andengine.entity.primitive.Rectangle;

public class MessagePanel extends Rectangle {
    public MessagePanel(float x, float y, float width, float height, buffer.BufferManager vbom) {
        super(x, y, width, height, null);
    }

}
