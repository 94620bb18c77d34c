/*
 * Holds three public, mutable int fields with fixed initial values.
 */
package app.ads;

public abstract class AdResourceIds {

    public static int adIdFirst = 2131296469;
    public static int adIdSecond = 2131296470;
    public static int adIdThird= 2131296471;

}
