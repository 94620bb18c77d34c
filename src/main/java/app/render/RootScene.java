/*
 * A top-level scene around a textured sprite; it clears before drawing it.
 */
package app.render;

import sprites.TexturedSprite;

public class RootScene extends WrappingScene {

    public RootScene(TexturedSprite sprite) {
        super(sprite);
    }

}
