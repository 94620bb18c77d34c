// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size (e.g. for fonts).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final TextureManager manager;
    private final int width, height;
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager manager, int width, int height) { this(manager, width, height, TextureOptions.DEFAULT); }

    public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
        this.manager = manager;
        this.width = width;
        this.height = height;
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    /**
     * The atlas counts as loaded at once here, whereas AndEngine's load only queues it, and it
     * reaches hardware later on the GL thread.
     */
    @Override public void load() { loaded = true; if (manager != null) manager.loadTexture(this); }
    @Override public void unload() { loaded = false; if (manager != null) manager.unloadTexture(this); }
    @Override public boolean isLoadedToHardware() { return loaded; }
}
