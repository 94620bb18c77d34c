package app.ui.layout;

/**
 * Abstract with only static fields; read the id as IconIds.drawableId.
 */
public abstract class IconIds {
    public static int drawableId = 2131230918;
    /** The notification small icon: the same drawable. */
    public static int notificationIcon = drawableId;
}
