// Stand-in for AndEngine's FontManager: records the loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<IFont> fonts = new ArrayList<>();

    public void loadFont(IFont font) { if (!fonts.contains(font)) fonts.add(font); }
}
