/*
 * Holds one mutable static int id in an abstract holder class.
 */
package resources;

public abstract class IconResources {
    public static int consentContainer = 2131296393;
}
