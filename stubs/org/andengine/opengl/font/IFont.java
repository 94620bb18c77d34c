// Stand-in for AndEngine's IFont: the metrics Text needs.
package org.andengine.opengl.font;

import org.andengine.opengl.texture.ITexture;

public interface IFont {
    ITexture getTexture();
    float getLineHeight();
    /** Width of a line of text in this font. */
    float measureText(CharSequence text);
    void load();
}
