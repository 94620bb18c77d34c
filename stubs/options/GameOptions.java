// Stand-in for AndEngine's EngineOptions under a renamed name (options.GameOptions), with the in-tree
// Camera copy (ui.sprite.SpriteBox) as its camera.
package options;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;

public class GameOptions extends EngineOptions {
    private final ui.sprite.SpriteBox cameraBox;

    public GameOptions(boolean fullscreen, Orientation orientation, resolution.ScreenPolicy policy, ui.sprite.SpriteBox camera) {
        super(fullscreen, orientation == Orientation.LANDSCAPE_FIXED ? ScreenOrientation.LANDSCAPE_FIXED : ScreenOrientation.PORTRAIT_FIXED, policy, null);
        this.cameraBox = camera;
    }
}
