/*
 * One type for layers that are both ticked each frame and drawn.
 */
package app.render;

import core.Drawable;
import core.Updatable;

public interface RenderLayer extends Updatable, Drawable {

}
