/*
 * Base for fragment creators: instantiateFragment builds a fragment by class name through
 * Fragment.instantiate with the given arguments, while subclasses supply a view lookup by id and a
 * readiness check.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class AppFragmentFactory {

    public Fragment instantiateFragment(Context context, String fragmentName, Bundle bundle){
        return Fragment.instantiate(context, fragmentName, bundle);
    }

    public abstract View findViewById(int viewId);

    public abstract boolean isReady();

}
