/*
 * Builds a GL texture from a list of bitmap sources, each drawn at its own position. The
 * constructors fill in RGBA_8888 and the default filter, and the texture format comes from the
 * chosen BitmapFormat. fillTexture allocates empty storage at full size, then decodes each source
 * in turn and copies it to that source's texture coordinates.
 */
package app.texture;

import app.exception.ImageException;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.ArrayList;

import app.engine.Renderer;
import app.engine.TextureFilter;
import app.engine.TextureFormat;

import app.atlas.Texture;
import app.atlas.TextureOptions;

import app.format.BitmapFormat;

import app.source.BitmapSource;
import app.source.Dimensions;

import app.math.MathUtils;

import app.render.ResourceContext;

public class BitmapTexture extends Texture {

	private final BitmapFormat format;

	public BitmapTexture(Renderer renderer, int width, int height) {
		this(renderer, width, height, BitmapFormat.RGBA_8888);
	}

	public BitmapTexture(Renderer renderer, int width, int height, TextureFilter filter) {
		this(renderer, width, height, BitmapFormat.RGBA_8888, filter, null);
	}

	public BitmapTexture(Renderer renderer, int width, int height, BitmapFormat format) {
		this(renderer, width, height, format, TextureFilter.DEFAULT, null);
	}

	public BitmapTexture(Renderer renderer, int width, int height, BitmapFormat format, TextureFilter filter, TextureOptions.Callback callback) {
		super(renderer, width, height, format.getTextureFormat(), filter, callback);
		this.format = format;
	}

	@Override
	public void reallocate(int oldWidth, int oldHeight, int newWidth, int newHeight) {
		addSource(new Dimensions(newWidth, newHeight), oldWidth, oldHeight);
	}

	@Override
	protected void fillTexture(ResourceContext resourceContext) {
		final TextureFormat textureFormat = this.format.getTextureFormat();

		final int internalFormat = textureFormat.getInternalFormat();
		final int pixelDataFormat = textureFormat.getPixelDataFormat();
		final int glType = textureFormat.getGlType();

		/* Allocate the empty Texture. */
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, this.width, this.height, 0, pixelDataFormat, glType, null);

		// With directUpload the bitmap is decoded in the format's own config and passed straight
		// to GLUtils; otherwise it is decoded as ARGB_8888 and handed to resourceContext along
		// with pixelFormat.
		final Bitmap.Config pixelConfig = settings.directUpload
			? this.format.getBitmapConfig()
			: Bitmap.Config.ARGB_8888;

		ArrayList<BitmapSource> bitmapSources = this.sources;
		final int bitmapSourceCount = bitmapSources.size();
		beginUpload();

		for (int i = 0; i < bitmapSourceCount; i++) {
			final BitmapSource bitmapSource = bitmapSources.get(i);

			final Bitmap bitmap = bitmapSource.loadBitmap(pixelConfig);

			if (bitmap != null) {
				// For example, a 256×128 bitmap in an RGBA_8888 texture keeps the alignment at 4,
				// while a 300×128 one is uploaded with alignment 1.
				final boolean isPOT = MathUtils.isPowerOfTwo(bitmap.getWidth()) && MathUtils.isPowerOfTwo(bitmap.getHeight());

				/* Anything but a power-of-two RGBA_8888 bitmap is uploaded with a row alignment of 1. */
				final boolean applyMagicFix = textureFormat == TextureFormat.RGBA_8888 && isPOT;
				if (!applyMagicFix) {
					GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
				}

				if (settings.directUpload) {
					GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, bitmapSource.getTextureX(), bitmapSource.getTextureY(), bitmap, pixelDataFormat, glType);
				} else {
					resourceContext.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, bitmapSource.getTextureX(), bitmapSource.getTextureY(), bitmap, this.pixelFormat);
				}

				if (!applyMagicFix) {
					// Restores 4, the GL default unpack alignment, so uploads made after this one
					// are not affected.
					GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 4);
				}

				// The upload copies the pixels into GL, so each bitmap is recycled right away to
				// free its memory before the next source loads.
				bitmap.recycle();
			} else {
				// One null bitmap aborts the whole fill, after the sources earlier in the list
				// have already been uploaded.
				throw new ImageException("Caused by: " + bitmapSource.getClass().toString() + " > " + bitmapSource.toString() + " returned a null Bitmap.");
			}
		}
	}
}
