// Stand-in for AndEngine's TiledTextureRegion (also its minified H3.c_2 and the renamed
// texture.CardTexture):
// equal tiles cut from a texture rectangle, row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion, H3.c_2, texture.CardTexture {
    protected final ITexture mTexture;
    protected final TextureRegion[] mTiles;

    public TiledTextureRegion(ITexture texture, TextureRegion... tiles) {
        mTexture = texture;
        mTiles = tiles;
    }

    /** Cuts the rectangle (x, y, width, height) into columns x rows tiles. */
    public static TiledTextureRegion create(ITexture texture, int x, int y, int width, int height, int columns, int rows) {
        columns = Math.max(1, columns);
        rows = Math.max(1, rows);
        float tw = width / (float) columns, th = height / (float) rows;
        TextureRegion[] tiles = new TextureRegion[columns * rows];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++)
                tiles[r * columns + c] = new TextureRegion(texture, x + c * tw, y + r * th, tw, th);
        return new TiledTextureRegion(texture, tiles);
    }

    /** The tiles, row by row. */
    public TextureRegion[] tiles() { return mTiles.clone(); }

    @Override public int getTileCount() { return mTiles.length; }
    /**
     * Out-of-range indices are clamped here (-1 gives tile 0, and getTileCount() gives the last
     * tile), whereas AndEngine's region indexes its array directly and throws.
     */
    @Override public TextureRegion getTextureRegion(int i) { return mTiles[Math.max(0, Math.min(i, mTiles.length - 1))]; }
    /**
     * These four getters always report tile 0 here, whereas AndEngine's tiled region reports its
     * current tile.
     */
    @Override public float getTextureX() { return mTiles.length == 0 ? 0 : mTiles[0].getTextureX(); }
    @Override public float getTextureY() { return mTiles.length == 0 ? 0 : mTiles[0].getTextureY(); }
    @Override public float getWidth() { return mTiles.length == 0 ? 0 : mTiles[0].getWidth(); }
    @Override public float getHeight() { return mTiles.length == 0 ? 0 : mTiles[0].getHeight(); }
    @Override public ITexture getTexture() { return mTexture; }
    @Override public ITexture getSource() { return mTexture; }
    @Override public int getFrameCount() { return getTileCount(); }
    @Override public TextureRegion getFrame(int i) { return getTextureRegion(i); }
}
