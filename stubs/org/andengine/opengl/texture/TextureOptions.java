// Stand-in for AndEngine's TextureOptions (filtering modes; no effect without rendering).
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions NEAREST = new TextureOptions(), BILINEAR = new TextureOptions(),
            DEFAULT = NEAREST, NEAREST_PREMULTIPLYALPHA = new TextureOptions(), BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
