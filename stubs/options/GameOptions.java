// Stand-in for AndEngine's EngineOptions under a renamed name (options.GameOptions), with the in-tree
// Camera copy (ui.sprite.SpriteBox) as its camera.
package options;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class GameOptions extends EngineOptions {
    private final ui.sprite.SpriteBox cameraBox;

    public GameOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, ui.sprite.SpriteBox camera) {
        super(fullscreen, orientation, policy, null);
        this.cameraBox = camera;
    }
}
