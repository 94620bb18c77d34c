// Stand-in for AndEngine's Music: records its file and whether it is playing; nothing is audible (no device).
package org.andengine.audio.music;

import java.io.File;

public class Music {
    private final MusicManager manager;
    private final File file;
    private boolean playing, looping, released;

    Music(MusicManager manager, File file) {
        this.manager = manager;
        this.file = file;
        if (manager != null) manager.musics.add(this);
    }

    public boolean isLoaded() { return !released && file != null && file.isFile(); }
    public boolean isPlaying() { return playing; }
    /**
     * A released music's play() silently does nothing here, unlike AndEngine, which throws
     * MusicReleasedException.
     */
    public void play() { if (isLoaded()) playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public void setLooping(boolean l) { looping = l; }

    public void release() {
        playing = false;
        released = true;
        if (manager != null) manager.musics.remove(this);
    }
}
