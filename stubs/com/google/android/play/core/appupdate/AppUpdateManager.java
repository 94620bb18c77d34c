// Stand-in for Play Core's AppUpdateManager: the update info says no update; no update flow ever starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(Tasks.forResult(new AppUpdateInfo())); }
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException { return false; }
}
