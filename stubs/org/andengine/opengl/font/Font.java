// Stand-in for AndEngine's Font (also its minified u3.e_2): keeps its typeface, size and colour;
// without glyph rendering a character is taken as 0.6 of the size wide and a line as the size high.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont, u3.e_2 {
    private final FontManager manager;
    private final ITexture texture;
    private final Typeface typeface;
    private final float size;
    private final boolean antiAlias;
    private final int color;

    public Font(FontManager manager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        this.manager = manager;
        this.texture = texture;
        this.typeface = typeface;
        this.size = size;
        this.antiAlias = antiAlias;
        this.color = color;
    }

    @Override public ITexture getTexture() { return texture; }
    @Override public float getLineHeight() { return size; }
    @Override public float measureText(CharSequence text) { return text == null ? 0 : text.length() * size * 0.6f; }
    @Override public void load() { if (texture != null) texture.load(); if (manager != null) manager.loadFont(this); }
}
