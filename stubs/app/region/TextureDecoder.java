// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory.createFromSource/createTiledFromSource
// under a renamed name (app.region.TextureDecoder): puts the source on the texture at (x, y) and cuts its region.
package app.region;

import app.atlas.Texture;
import app.source.BitmapSource;

public class TextureDecoder {
    public static TextureResult decode(Texture texture, BitmapSource source, int x, int y) {
        texture.addSource(source, x, y);
        return new TextureResult(texture, x, y, source.getWidth(), source.getHeight());
    }

    public static CompressedTextureResult decodeCompressed(Texture texture, BitmapSource source, int x, int y, int columns, int rows) {
        texture.addSource(source, x, y);
        return new CompressedTextureResult(texture, x, y, source.getWidth(), source.getHeight(), columns, rows);
    }
}
