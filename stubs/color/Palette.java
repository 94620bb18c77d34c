// Stand-in for AndEngine's Color constants under a renamed name (color.Palette), the colours the orbit demo uses.
package color;

import colors.Color;

public final class Palette {
    public static final Color BACKGROUND = new Color(0f, 0f, 0f, 1f);
    public static final Color ORBITER = new Color(1f, 0f, 0f, 1f);
    public static final Color CENTER = new Color(1f, 1f, 0f, 1f);

    private Palette() {
    }
}
