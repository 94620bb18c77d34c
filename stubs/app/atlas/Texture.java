// Stand-in for AndEngine's BitmapTextureAtlas base under its renamed name (app.atlas.Texture), as the
// in-tree app.texture.BitmapTexture extends it: keeps its size and its bitmap sources with their
// positions; load() (also upload()/prepare()) only records it with the texture manager (no GPU).
package app.atlas;

import org.andengine.opengl.texture.ITexture;

import java.util.ArrayList;

import app.engine.Renderer;
import app.engine.TextureFilter;
import app.engine.TextureFormat;
import app.source.BitmapSource;

public abstract class Texture implements ITexture {
    protected final Renderer renderer;
    protected final int width, height;
    protected final TextureFormat pixelFormat;
    protected final TextureFilter settings;
    protected final TextureOptions.Callback callback;
    protected final ArrayList<BitmapSource> sources = new ArrayList<>();
    private boolean loaded;

    public Texture(Renderer renderer, int width, int height, TextureFormat pixelFormat, TextureFilter settings, TextureOptions.Callback callback) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        this.settings = settings;
        this.callback = callback;
    }

    /** addTextureAtlasSource(source, x, y) */
    public void addSource(BitmapSource source, int x, int y) {
        source.setTexturePosition(x, y);
        sources.add(source);
    }

    protected void beginUpload() {
    }

    public abstract void reallocate(int oldWidth, int oldHeight, int newWidth, int newHeight);

    /** writeTextureToHardware: never called, nothing is drawn. */
    protected abstract void fillTexture(app.render.ResourceContext resourceContext);

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public boolean isLoadedToHardware() { return loaded; }

    @Override
    public void load() {
        loaded = true;
        if (renderer != null) renderer.loadTexture(this);
        if (callback != null) callback.onLoaded(this);
    }

    @Override
    public void unload() {
        loaded = false;
        if (renderer != null) renderer.unloadTexture(this);
        if (callback != null) callback.onUnloaded(this);
    }

    /** load */
    public void upload() { load(); }
    /** load */
    public void prepare() { load(); }
}
