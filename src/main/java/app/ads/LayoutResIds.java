/*
 * Holds one public, mutable int field with a fixed initial value.
 */
package app.ads;

public abstract class LayoutResIds {

    public static int adLayoutId = 2131493003;
}
