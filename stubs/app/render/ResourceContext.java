// Stand-in for AndEngine's GLState under a renamed name (app.render.ResourceContext), as the in-tree
// BitmapTexture's upload names it (never called: nothing is drawn).
package app.render;

import android.graphics.Bitmap;

import app.engine.TextureFormat;

public interface ResourceContext {
    void texSubImage2D(int target, int level, int x, int y, Bitmap bitmap, TextureFormat format);
}
