package app.resources.ids2;

public abstract class AppResourceIds2 {

    /**
     * Static but not final, so callers read it at runtime and it can be reassigned.
     */
    public static int appNameRes = 2131820995;
}
