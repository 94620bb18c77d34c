/*
 * Holds one XML resource id as a mutable static int.
 */
package app.ui.layout;

public abstract class XmlIds {
    public static int remoteConfigDefaults = 2132017158;
}
