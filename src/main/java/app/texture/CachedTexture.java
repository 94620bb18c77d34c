/*
 * Wraps a BitmapTexture built from the given size, format, filter and callback in a TextureHolder;
 * the shorter constructor uses RGBA_8888 and passes no callback.
 */
package app.texture;

import app.engine.Renderer;
import app.engine.TextureFilter;

import app.format.BitmapFormat;

import app.atlas.TextureOptions;

import app.holder.TextureHolder;

public class CachedTexture extends TextureHolder<BitmapTexture> {

	public CachedTexture(Renderer renderer, final int pWidth, final int pHeight, final TextureFilter filter) {
		this(renderer, pWidth, pHeight, BitmapFormat.RGBA_8888, filter, null);
	}

	public CachedTexture(Renderer renderer, final int pWidth, final int pHeight, final BitmapFormat pBitmapFormat, final TextureFilter filter, final TextureOptions.Callback callback) {
		super(new BitmapTexture(renderer, pWidth, pHeight, pBitmapFormat, filter, callback));
	}
}
