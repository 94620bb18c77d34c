package resources;

import com.nortaren.ronda.game.activity.R;

/**
 * Names of preference keys held as string resources.
 */
public abstract class StringResIds {
    /** Key of the chosen card back ("UsedVerso", also written by GameConfigSync). */
    public static final int iconPrefKey = R.string.icon_pref_key;
}
