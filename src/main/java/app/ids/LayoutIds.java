package app.ids;

import com.nortaren.ronda.game.activity.R;

/**
 * Layout of the main menu.
 */
public abstract class LayoutIds {
    public static final int optionsLayout = R.layout.options_layout;
}
