package ma.solverel.store.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Preference screen base; subclasses override onIconPicked to react, since the default ignores
 * picks.
 */
public abstract class  IconPickerFragmentAbstract extends PreferenceFragment {
    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Hook for subclasses; does nothing by default.
     *
     * @param icon the picked icon
     */
    public void onIconPicked(Object icon) {

    }
}
