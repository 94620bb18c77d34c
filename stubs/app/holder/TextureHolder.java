// Stand-in for AndEngine's BuildableBitmapTextureAtlas under a renamed name (app.holder.TextureHolder): holds its texture.
package app.holder;

import org.andengine.opengl.texture.ITexture;

public class TextureHolder<T extends ITexture> {
    protected final T texture;

    public TextureHolder(T texture) { this.texture = texture; }

    public T get() { return texture; }
}
