/*
 * Holds one static int named appTheme that any code can reassign.
 */
package app.resources;

public abstract class ThemeIds {
    public static int appTheme = 2131886370;
}
