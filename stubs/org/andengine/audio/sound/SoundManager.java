// Stand-in for AndEngine's SoundManager: records the sounds made (nothing is played: no device).
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    final List<Sound> sounds = new ArrayList<>();

    public void releaseAll() { for (Sound s : new ArrayList<>(sounds)) s.release(); }
}
