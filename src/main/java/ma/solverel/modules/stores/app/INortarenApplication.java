package ma.solverel.modules.stores.app;

import android.app.Application;
import android.content.Context;

/**
 * The store-specific application steps: start-up, the ad request configuration for the user's
 * age, and the store's name.
 */
public interface INortarenApplication {

    void initApplication(Application application);

    void setAdsConfiguration(Context context, int age);

    boolean setAdsConfigurationChildren(Context context);

    String whoami();
}
