// Stand-in for AndEngine's ITextureStateListener holder under a renamed name (app.atlas.TextureOptions.Callback).
package app.atlas;

public class TextureOptions {
    public interface Callback {
        void onLoaded(Texture texture);
        void onUnloaded(Texture texture);
    }
}
