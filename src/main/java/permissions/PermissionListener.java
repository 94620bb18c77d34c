package permissions;

/**
 * A screen that asks for runtime permissions: which ones, under which request code, and what to do
 * once they are all granted or some are refused.
 */
public interface PermissionListener {
    String[] requiredPermissions();

    int requestCode();

    void onPermissionsGranted();

    void onPermissionsDenied();
}
