// Stand-in for AndEngine's AudioOptions.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean needsSound, needsMusic;

    /**
     * Unlike AndEngine, no needsSound getter.
     */
    public AudioOptions setNeedsSound(boolean b) { needsSound = b; return this; }
    public AudioOptions setNeedsMusic(boolean b) { needsMusic = b; return this; }
}
