/*
 * Six string resource ids held as mutable static ints; LabelKeys maps each to a text key.
 */
package app.ui.layout;

public abstract class StringIds {
    public static int titleTextId = 2131755029;
    public static int subtitleTextId = 2131755032;
    public static int buttonTextId = 2131755046;
    public static int messageTextId = 2131755063;
    public static int hintTextId = 2131755076;
    public static int footerTextId = 2131755077;
}
