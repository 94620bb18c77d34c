// Stand-in for AndEngine's ScreenOrientation under a renamed name (options.Orientation).
package options;

public enum Orientation {
    LANDSCAPE_FIXED, PORTRAIT_FIXED
}
