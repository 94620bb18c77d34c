// Stand-in for AndEngine's SoundFactory: a sound from a file (the game unpacks them into its files dir).
package org.andengine.audio.sound;

import java.io.File;
import java.io.IOException;

public class SoundFactory {
    public static Sound createSoundFromFile(SoundManager manager, File file) throws IOException {
        return new Sound(manager, file);
    }

    public static Sound createSoundFromPath(SoundManager manager, String path) throws IOException {
        return new Sound(manager, new File(path));
    }
}
