package com.nortaren.genie.games.permission;

/**
 * Callbacks for a runtime permission request
 */
public interface PermissionInterface {
    /**
     * permission denied invoke
     */
    public void requestPermissionsFail();

    /**
     * permission granted invoke
     */
    public void requestPermissionsSuccess();

    /**
     * Request code used when asking for the permissions
     */
    public int getPermissionsRequestCode();

    /**
     * Set permissions to apply for
     */
    public String[] getPermissions();
}
