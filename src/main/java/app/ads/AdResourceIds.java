package app.ads;

/**
 * Public, non-final statics: any code can reassign these ids at runtime.
 */
public abstract class AdResourceIds {

    public static int stringIdFirst = 2131296469;
    public static int stringIdSecond = 2131296470;
    public static int stringIdThird= 2131296471;

}
