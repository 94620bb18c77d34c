// Stand-in for AndEngine's TextureOptions constants under a renamed name (rendering.TextureFormat).
package rendering;

import app.engine.TextureFilter;

public final class TextureFormat {
    public static final TextureFilter DEFAULT = TextureFilter.DEFAULT;

    private TextureFormat() {
    }
}
