// Stand-in for AndEngine's BitmapTextureFormat constants under a renamed name (format.PixelFormat).
package format;

import app.format.BitmapFormat;

public final class PixelFormat {
    public static final BitmapFormat RGBA = BitmapFormat.RGBA_8888;

    private PixelFormat() {
    }
}
