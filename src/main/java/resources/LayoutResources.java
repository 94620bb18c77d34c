/*
 * Holds two mutable public static int ids in an abstract class.
 */
package resources;

public abstract class LayoutResources {
    public static int bannerRes = 2131820767;
    public static int footerRes = 2131820853;
}
