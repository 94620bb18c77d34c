// Stand-in for Play Core's AppUpdateInfo: always "no update available".
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    public int updateAvailability() { return UpdateAvailability.UPDATE_NOT_AVAILABLE; }
    public int availableVersionCode() { return 0; }
    public boolean isUpdateTypeAllowed(int appUpdateType) { return false; }
}
