package resources;

import com.nortaren.ronda.game.activity.R;

/**
 * Layouts of the consent pane and of one row of the card-back picker. The consent pane is the
 * layout that TextResources.consentPaneLayout holds as a number.
 */
public abstract class LayoutResIds {
    public static final int consentLayout = R.layout.consent_pane;
    public static final int iconItem = R.layout.icon_item;
}
