// Stand-in for AndEngine's TextureManager under its renamed name (app.engine.Renderer), as the in-tree
// texture copies (app.texture.*) take it; org.andengine.opengl.texture.TextureManager implements it.
package app.engine;

import org.andengine.opengl.texture.ITexture;

public interface Renderer {
    boolean loadTexture(ITexture texture);
    boolean unloadTexture(ITexture texture);
}
