// Stand-in for AndEngine's FontFactory (plus createFromFile: the game's fonts are unpacked into its files dir).
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

import java.io.File;

public class FontFactory {
    public static Font create(FontManager manager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        return new Font(manager, texture, typeface, size, antiAlias, color);
    }

    /** A font from a .ttf file; a missing or unreadable file gives the default typeface. */
    public static Font createFromFile(FontManager manager, ITexture texture, File file, float size, boolean antiAlias, int color) {
        Typeface typeface = Typeface.DEFAULT;
        try {
            if (file != null && file.isFile()) typeface = Typeface.createFromFile(file);
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        return create(manager, texture, typeface, size, antiAlias, color);
    }
}
