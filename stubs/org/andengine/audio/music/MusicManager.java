// Stand-in for AndEngine's MusicManager: records the music made (nothing is played: no device).
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    final List<Music> musics = new ArrayList<>();

    public void releaseAll() { for (Music m : new ArrayList<>(musics)) m.release(); }
}
