// Stand-in for AndEngine's Text (minified d3.b_2): keeps its string; its size follows the font's metrics.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends RectangularShape {
    protected final IFont mFont;
    protected CharSequence mText = "";
    protected HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

    public Text(float x, float y, IFont font, CharSequence text, VertexBufferObjectManager vbom) {
        this(x, y, font, text, text == null ? 0 : text.length(), vbom);
    }

    /**
     * maxLength is ignored here, whereas AndEngine's Text caps its characters at that count and
     * throws on longer text.
     */
    public Text(float x, float y, IFont font, CharSequence text, int maxLength, VertexBufferObjectManager vbom) {
        super(x, y, 0, 0);
        mFont = font;
        setText(text);
    }

    public CharSequence getText() { return mText; }

    public void setText(CharSequence text) {
        mText = text == null ? "" : text;
        float w = 0;
        String[] lines = mText.toString().split("\n", -1);
        for (String line : lines) w = Math.max(w, mFont == null ? 0 : mFont.measureText(line));
        setSize(w, mFont == null ? 0 : lines.length * mFont.getLineHeight());
    }

    public void setHorizontalAlign(HorizontalAlign align) { mHorizontalAlign = align; }
}
