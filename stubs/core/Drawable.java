// Stand-in for AndEngine's IDrawable under a renamed name (core.Drawable), as the in-tree background copies implement it.
package core;

public interface Drawable {
    void draw(opengl.ResourceContext context, ui.sprite.SpriteBox camera);
}
