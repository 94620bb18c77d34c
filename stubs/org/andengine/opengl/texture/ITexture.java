// Stand-in for AndEngine's ITexture: a texture's size and load state (nothing reaches the GPU).
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();
    int getHeight();
    void load();
    void unload();
    boolean isLoadedToHardware();

    /** bind(GLState), with GLState under its minified name I3.c_2: nothing to bind without rendering. */
    default void bind(I3.c_2 glState) {
    }

    /** Renamed bind(GLState) of the in-tree sprite copies: nothing to bind without rendering. */
    default void bind(render.ResourceContext context) {
    }
}
