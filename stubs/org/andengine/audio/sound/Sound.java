// Stand-in for AndEngine's Sound: records its file; play/stop do nothing audible (no device).
package org.andengine.audio.sound;

import java.io.File;

public class Sound {
    private final SoundManager manager;
    private final File file;
    private boolean released;
    private float volume = 1;
    private int loopCount;
    private int playCount;

    Sound(SoundManager manager, File file) {
        this.manager = manager;
        this.file = file;
        if (manager != null) manager.sounds.add(this);
    }

    public File getFile() { return file; }
    /** Loaded when its file exists and it is not released. */
    public boolean isLoaded() { return !released && file != null && file.isFile(); }
    public boolean isReleased() { return released; }
    public void play() { if (isLoaded()) playCount++; }
    public void stop() { }
    public void resume() { }
    public void pause() { }
    public int getPlayCount() { return playCount; }
    public void setVolume(float v) { volume = v; }
    public float getVolume() { return volume; }
    public void setLoopCount(int n) { loopCount = n; }
    public void setLooping(boolean looping) { loopCount = looping ? -1 : 0; }

    public void release() {
        released = true;
        if (manager != null) manager.sounds.remove(this);
    }

    // minified names
    public boolean k() { return isLoaded(); }
    public void d() { play(); }
}
