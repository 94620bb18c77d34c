// Stand-in for AndEngine's PixelFormat under its renamed name (app.engine.TextureFormat).
package app.engine;

/**
 * Holds three GL integers per pixel format, returned unchanged.
 */
public enum TextureFormat {
    RGBA_8888(0x1908, 0x1908, 0x1401), RGB_565(0x1907, 0x1907, 0x8363), RGBA_4444(0x1908, 0x1908, 0x8033), A_8(0x1906, 0x1906, 0x1401);

    private final int internalFormat, pixelDataFormat, glType;

    TextureFormat(int internalFormat, int pixelDataFormat, int glType) {
        this.internalFormat = internalFormat;
        this.pixelDataFormat = pixelDataFormat;
        this.glType = glType;
    }

    public int getInternalFormat() { return internalFormat; }
    public int getPixelDataFormat() { return pixelDataFormat; }
    public int getGlType() { return glType; }
}
