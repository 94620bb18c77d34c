// Stand-in for AndEngine's Sound: records its file; play/stop do nothing audible (no device).
package org.andengine.audio.sound;

import java.io.File;

public class Sound {
    private final SoundManager manager;
    private final File file;
    private boolean released;

    Sound(SoundManager manager, File file) {
        this.manager = manager;
        this.file = file;
        if (manager != null) manager.sounds.add(this);
    }

    /** Loaded when its file exists and it is not released. */
    public boolean isLoaded() { return !released && file != null && file.isFile(); }
    public void play() { }
    public void stop() { }

    public void release() {
        released = true;
        if (manager != null) manager.sounds.remove(this);
    }
}
