package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.nortaren.genie.games.permission.PermissionUtil;

/**
 * Asks for the listener's permissions that are not yet held (through genie's PermissionUtil) and
 * reports the outcome of the answer under the listener's request code.
 */
public class PermissionHelper {
    private final Activity activity;
    private final PermissionListener listener;

    public PermissionHelper(Activity activity, PermissionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Everything already held reports granted at once; otherwise the missing ones are asked. */
    public void requestPermissions() {
        String[] denied = PermissionUtil.getDeniedPermissions(activity, listener.requiredPermissions());
        if (denied.length == 0) {
            listener.onPermissionsGranted();
        } else {
            PermissionUtil.requestPermissions(activity, denied, listener.requestCode());
        }
    }

    /** True when the result was this helper's request (and has been reported). */
    public boolean handleResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != listener.requestCode()) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onPermissionsDenied();
                return true;
            }
        }
        listener.onPermissionsGranted();
        return true;
    }
}
