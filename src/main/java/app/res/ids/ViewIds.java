/*
 * Holds three view resource ids as mutable static ints.
 */
package app.res.ids;

public abstract class ViewIds {
    public static int viewBackId = 2131296465;
    public static int viewTitleId = 2131296723;
    public static int viewListId = 2131296825;
}
