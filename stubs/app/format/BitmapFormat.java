// Stand-in for AndEngine's BitmapTextureFormat under its renamed name (app.format.BitmapFormat).
package app.format;

import android.graphics.Bitmap;

import app.engine.TextureFormat;

/**
 * Maps each bitmap format to its Android Bitmap.Config and matching TextureFormat.
 */
public enum BitmapFormat {
    RGBA_8888(Bitmap.Config.ARGB_8888, TextureFormat.RGBA_8888), RGB_565(Bitmap.Config.RGB_565, TextureFormat.RGB_565),
    RGBA_4444(Bitmap.Config.ARGB_4444, TextureFormat.RGBA_4444), A_8(Bitmap.Config.ALPHA_8, TextureFormat.A_8);

    private final Bitmap.Config bitmapConfig;
    private final TextureFormat textureFormat;

    BitmapFormat(Bitmap.Config bitmapConfig, TextureFormat textureFormat) {
        this.bitmapConfig = bitmapConfig;
        this.textureFormat = textureFormat;
    }

    public Bitmap.Config getBitmapConfig() { return bitmapConfig; }
    public TextureFormat getTextureFormat() { return textureFormat; }
}
