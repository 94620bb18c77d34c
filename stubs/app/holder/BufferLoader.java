// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory on a buildable atlas under a renamed
// name (app.holder.BufferLoader): the source goes at the texture's origin (no packing without a GPU).
package app.holder;

import app.atlas.Texture;
import app.region.CompressedTextureResult;
import app.region.TextureDecoder;
import app.region.TextureResult;
import app.source.BitmapSource;

public class BufferLoader {
    public static TextureResult load(TextureHolder<? extends Texture> holder, BitmapSource source, boolean smoothed) {
        return TextureDecoder.decode(holder.get(), source, 0, 0);
    }

    public static CompressedTextureResult loadCompressed(TextureHolder<? extends Texture> holder, BitmapSource source, int columns, int rows) {
        return TextureDecoder.decodeCompressed(holder.get(), source, 0, 0, columns, rows);
    }
}
