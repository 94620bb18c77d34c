/*
 * Two public static int ids, mutable since neither field is final.
 */
package resources;

public abstract class TextResources {
    public static int consentActivityLayout = 2131492898;
    public static int consentPaneLayout = 2131492933;
}
