/*
 * Callback interface that is told which fragment was attached and through which FragmentManager.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface FragmentAttachListener {

    void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment);
}
