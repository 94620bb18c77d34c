// Stand-in for AndEngine's IEntity under a renamed name (entity.TouchEvent), as the in-tree
// background copy app.render.WrappingScene draws one; org.andengine.entity.Entity implements it.
package entity;

public interface TouchEvent {
    void draw(opengl.ResourceContext context, ui.sprite.SpriteBox camera);
}
