// Stand-in for AndEngine's MusicFactory: music from a file (the game unpacks them into its files dir).
package org.andengine.audio.music;

import java.io.File;
import java.io.IOException;

public class MusicFactory {
    public static Music createMusicFromFile(MusicManager manager, File file) throws IOException {
        return new Music(manager, file);
    }

    public static Music createMusicFromPath(MusicManager manager, String path) throws IOException {
        return new Music(manager, new File(path));
    }
}
