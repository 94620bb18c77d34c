package app.auth;

import android.app.Activity;

/**
 * login and logout take the same login id. fetch returns its result through DataCallback.
 */
public interface AuthClient {
    /**
     * Attempts to authorize the current user.
     * @param pActivity The current activity context.
     */
    void login(Activity pActivity,String pLoginId);

    /**
     * Fetches the data stored under a key.
     * @param pKey The key to the data.
     * @param pCallback The callback to supply the data to.
     */
    void fetch(String pKey, String pId, DataCallback pCallback);

    void logout(Activity activity, String loginId);
}
