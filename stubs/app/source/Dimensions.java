// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource under its renamed name (app.source.Dimensions): an empty area of a size.
package app.source;

import android.graphics.Bitmap;

public class Dimensions implements BitmapSource {
    private final int width, height;
    private int x, y;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override public int getTextureX() { return x; }
    @Override public int getTextureY() { return y; }
    @Override public void setTexturePosition(int x, int y) { this.x = x; this.y = y; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    /**
     * A 0x0 area gives a 1x1 bitmap here, while Bitmap.createBitmap throws for a zero size.
     */
    @Override public Bitmap loadBitmap(Bitmap.Config config) { return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config); }
}
