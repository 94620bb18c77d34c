package ma.solverel.modules.consent;

/**
 * Called once the consent view has stored the user's choice.
 */
public interface IOnFinishView {
    void onFinishView();
}
