package app.ui.layout;

/**
 * Abstract, so it cannot be instantiated directly; read the id statically.
 */
public abstract class StyleIds {
    public static int styleDefaultId = 2132017158;
}
