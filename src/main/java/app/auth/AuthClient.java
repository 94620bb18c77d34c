package app.auth;

import android.app.Activity;

/**
 * The two season steps take the season name. fetch returns its result through DataCallback.
 */
public interface AuthClient {
    /**
     * Fetches the season's card backs that are not yet in private files.
     * @param pActivity The current activity context.
     */
    void applySeasonCardBack(Activity pActivity,String pLoginId);

    /**
     * Fetches the data stored under a key.
     * @param pKey The key to the data.
     * @param pCallback The callback to supply the data to.
     */
    void fetch(String pKey, String pId, DataCallback pCallback);

    /** Fetches the season's table carpet if it is not yet in private files. */
    void applySeasonCarpet(Activity activity, String loginId);
}
