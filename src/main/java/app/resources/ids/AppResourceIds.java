/*
 * Holds one mutable static int resource id, appNameRes, that any code can read or replace.
 */
package app.resources.ids;

public abstract class AppResourceIds {

    public static int appNameRes = 2131820591;
}
