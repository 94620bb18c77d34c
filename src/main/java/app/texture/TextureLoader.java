/*
 * Static entry points that build a file-based BitmapSource and pass it on, to TextureDecoder for a
 * BitmapTexture or to BufferLoader for a CachedTexture, in plain and compressed forms. The
 * FromFiles methods use the app's files directory as the base, and the FromPath methods take the
 * base explicitly. Every path-based method puts the shared assetBasePath in front of the asset
 * path.
 */
package app.texture;

import app.region.TextureResult;
import app.region.TextureDecoder;
import app.region.CompressedTextureResult;

import android.content.Context;

import app.source.BitmapSources;
import app.source.BitmapSource;

import app.holder.BufferLoader;

public abstract class TextureLoader {

	/**
	 * Shared by every load call until changed; the empty default leaves asset paths as given, and
	 * with gfx/ set, card.png is read as gfx/card.png relative to the base path.
	 */
	private static String assetBasePath = "";

	/**
	 * Default path for TextureLoader is based on getFilesDir() contex.
	 */
	public static TextureResult loadTextureFromFiles(final BitmapTexture texture, final Context context, final String pAssetPath, final int pWidth, final int pHeight) {
		// Resolves to the app's internal files directory, the same place openFileOutput writes to.
		final String filePath = context.getFilesDir().getAbsolutePath();
		return TextureLoader.loadTextureFromPath(texture, filePath, pAssetPath, pWidth, pHeight);
	}

	public static TextureResult loadTextureFromPath(final BitmapTexture texture, final String path, final String pAssetPath, final int pWidth, final int pHeight) {
		return TextureLoader.loadTextureFromSource(texture, BitmapSources.fromFile(path, TextureLoader.assetBasePath + pAssetPath), pWidth, pHeight);
	}
	
	public static TextureResult loadBufferFromFiles(final CachedTexture cache, final Context context, final String assetPath) {
		final String filePath = context.getFilesDir().getAbsolutePath();
		return TextureLoader.loadBufferFromPath(cache, filePath, assetPath);
	}

	public static TextureResult loadBufferFromPath(final CachedTexture cache, final String path, final String assetPath) {
		// Plain buffer loads from a path always pass isSmoothed as false; call loadBuffer to
		// choose it.
		return TextureLoader.loadBuffer(cache, path, assetPath, false);
	}

	public static TextureResult loadBuffer(final CachedTexture cache, final String path, final String assetPath, final boolean isSmoothed) {
		return TextureLoader.loadBufferFromSource(cache, BitmapSources.fromFile(path, TextureLoader.assetBasePath + assetPath), isSmoothed);
	}
	
	public static TextureResult loadTextureFromSource(final BitmapTexture texture, final BitmapSource bitmapSource, final int pWidth, final int pHeight) {
		return TextureDecoder.decode(texture, bitmapSource, pWidth, pHeight);
	}

	/**
	 * isSmoothed reaches BufferLoader unchanged, with no file lookup or base-path prefix applied.
	 */
	public static TextureResult loadBufferFromSource(final CachedTexture cache, final BitmapSource bitmapSource, final boolean isSmoothed) {
		return BufferLoader.load(cache, bitmapSource, isSmoothed);
	}
	
	/**
	 * Same files-directory lookup as the plain variant, with pStartX and pStartY passed through
	 * unchanged to the compressed decoder.
	 */
	public static CompressedTextureResult loadCompressedTextureFromFiles(final BitmapTexture texture, final Context context, final String pAssetPath, final int pWidth, final int pHeight, final int pStartX, final int pStartY) {
		final String filePath = context.getFilesDir().getAbsolutePath();
		return TextureLoader.loadCompressedTextureFromPath(texture, filePath, pAssetPath, pWidth, pHeight, pStartX, pStartY);
	}	
	public static CompressedTextureResult loadCompressedTextureFromPath(final BitmapTexture texture, final String path, final String pAssetPath, final int pWidth, final int pHeight, final int pStartX, final int pStartY) {
		return TextureLoader.loadCompressedTextureFromSource(texture, BitmapSources.fromFile(path, TextureLoader.assetBasePath + pAssetPath), pWidth, pHeight, pStartX, pStartY);
	}
	
	public static CompressedTextureResult loadCompressedBufferFromFiles(final CachedTexture cache, final Context context, final String assetPath, final int pStartX, final int pStartY) {
		final String filePath = context.getFilesDir().getAbsolutePath();
		return TextureLoader.loadCompressedBufferFromPath(cache, filePath, assetPath, pStartX, pStartY);
	}
	public static CompressedTextureResult loadCompressedBufferFromPath(final CachedTexture cache, final String path, final String assetPath, final int pStartX, final int pStartY) {
		return TextureLoader.loadCompressedBufferFromSource(cache, BitmapSources.fromFile(path, TextureLoader.assetBasePath + assetPath), pStartX, pStartY);
	}
	
	public static CompressedTextureResult loadCompressedTextureFromSource(final BitmapTexture texture, final BitmapSource bitmapSource, final int pWidth, final int pHeight, final int pStartX, final int pStartY) {
		return TextureDecoder.decodeCompressed(texture, bitmapSource, pWidth, pHeight, pStartX, pStartY);
	}
	
	public static CompressedTextureResult loadCompressedBufferFromSource(final CachedTexture cache, final BitmapSource bitmapSource, final int pStartX, final int pStartY) {
		return BufferLoader.loadCompressed(cache, bitmapSource, pStartX, pStartY);
	}

	/**
	 * Returns to the empty base, so later asset paths are used without a prefix.
	 */
	public static void resetAssetBasePath() {
		setAssetBasePath("");
	}

	/**
	 * Accepts only an empty string or a value ending in a slash, so joining it with an asset path
	 * always falls on a directory boundary; gfx/ passes, gfx throws IllegalArgumentException, and
	 * null throws NullPointerException from endsWith.
	 */
	public static void setAssetBasePath(final String assetBasePath) {
		if (assetBasePath.endsWith("/") || assetBasePath.length() == 0) {
			TextureLoader.assetBasePath = assetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}
}
