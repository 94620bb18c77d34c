package resources;

import com.nortaren.ronda.game.activity.R;

/**
 * View ids of the card-back picker: the row's image and radio button, and the preference's own
 * image.
 */
public abstract class IdResIds {
    public static final int itemIcon = R.id.itemIcon;
    public static final int itemRadio = R.id.itemRadio;
    public static final int preferenceIcon = R.id.preferenceIcon;
}
