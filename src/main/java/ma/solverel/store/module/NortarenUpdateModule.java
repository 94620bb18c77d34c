/*
 * Checks Google Play for an app update and starts the immediate in-app update flow when one is
 * available and that type is allowed. startCheck calls afterCheck.noUpdate(versionCode) whenever
 * the flow is not launched: no update is available, the immediate type is not allowed, the launch
 * throws, or the info request fails. When the flow does launch, no callback is made here, and the
 * outcome reaches the activity under request code 12345. resumeCheck relaunches an immediate
 * update already in progress and otherwise does nothing; it never calls afterCheck.
 */
package ma.solverel.store.module;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Module;
import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.update.IAfterCheckUpdate;
import ma.solverel.modules.update.INortarenUpdateModule;

@Module
public class NortarenUpdateModule implements INortarenUpdateModule {

    @Inject
    public NortarenUpdateModule() {
    }

    @Singleton
    @Override
    public void startCheck(Activity activity, IAfterCheckUpdate afterCheck, int versionCode) {
        NortarenConfig.log("RondaUpdate", "checkForUpdate 1");
        // A new manager is created on each call, and nothing is kept between startCheck and
        // resumeCheck.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        NortarenConfig.log("RondaUpdate", "checkForUpdate 2");
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                NortarenConfig.log("RondaUpdate", "appUpdateInfo.updateAvailability()=" + appUpdateInfo.updateAvailability());
                NortarenConfig.log("RondaUpdate", "appUpdateInfo.availableVersionCode()=" + appUpdateInfo.availableVersionCode());
                NortarenConfig.log("RondaUpdate", "UpdateAvailability.UPDATE_AVAILABLE=" + UpdateAvailability.UPDATE_AVAILABLE);
                NortarenConfig.log("RondaUpdate", "appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)=" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
                NortarenConfig.log("RondaUpdate", "appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)=" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
                // Set only after a successful launch, so every other path in this listener ends in
                // noUpdate.
                boolean toUpdate = false;
                // Flexible updates are logged but never started, so an update that allows only
                // FLEXIBLE also ends in noUpdate.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            // 12345 is the request code the activity receives with the flow's
                            // result, and resumeCheck uses the same value.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 12345);
                            toUpdate = true;
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!toUpdate) {
                    NortarenConfig.log("RondaUpdate", "OnSuccessListener " + " !toUpdate");
                    afterCheck.noUpdate(versionCode);
                }
            }
        });

        // Failure also reports noUpdate, so the caller goes on as if no update exists. Only one of
        // the two listeners runs for a given task.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(final Exception e) {
                NortarenConfig.log("RondaUpdate", "OnFailureListener");
                afterCheck.noUpdate(versionCode);
            }
        });
        // This log usually appears before either listener fires, because the task completes
        // asynchronously.
        NortarenConfig.log("RondaUpdate", "checkForUpdate 3");
    }

    @Override
    public void resumeCheck(Activity activity, IAfterCheckUpdate afterCheck) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // resume an immediate update that was already started
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // A SendIntentException here is only printed, and the caller is not told.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 12345);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
