// Stand-in for AndEngine's EngineOptions.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation orientation;
    private final IResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, IResolutionPolicy policy, Camera camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = policy;
        this.camera = camera;
    }

    /**
     * Only the audio options are exposed; AndEngine also offers getCamera and
     * getScreenOrientation.
     */
    public AudioOptions getAudioOptions() { return audioOptions; }
}
