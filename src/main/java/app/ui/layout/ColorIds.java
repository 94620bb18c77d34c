package app.ui.layout;

/**
 * Abstract, so it cannot be instantiated directly; read the ids statically.
 */
public abstract class ColorIds {
    public static int colorPrimaryId = 2131820671;
    public static int colorAccentId = 2131820805;
    public static int colorBackgroundId = 2131820960;
}
