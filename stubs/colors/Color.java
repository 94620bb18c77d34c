// Stand-in for AndEngine's Color under a renamed name (colors.Color).
package colors;

/**
 * Unlike AndEngine's Color, keeps no packed ABGR value and does not check channel ranges.
 */
public class Color {
    public static final Color defaultClearColor = new Color(0f, 0f, 0f, 1f);

    private float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public float getAlpha() { return alpha; }

    public void setRgb(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void set(Color c) {
        setRgb(c.red, c.green, c.blue);
        alpha = c.alpha;
    }
}
