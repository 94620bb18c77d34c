// Stand-in for AndEngine's TextureManager (renamed app.engine.Renderer): records the loaded textures.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager implements app.engine.Renderer {
    private final List<ITexture> loaded = new ArrayList<>();

    /**
     * Only records the texture; AndEngine also queues it for hardware loading.
     */
    public boolean loadTexture(ITexture texture) {
        if (texture == null || loaded.contains(texture)) return false;
        loaded.add(texture);
        return true;
    }

    public boolean unloadTexture(ITexture texture) { return loaded.remove(texture); }
}
