package app.auth;

import android.app.Activity;

/**
 * The two season steps take the season name. fetch returns its result through DataCallback.
 */
public interface DownloadClient {
    /**
     * Fetches the season's card backs that are not yet in private files.
     * @param pActivity The current activity context.
     */
    void applySeasonCardBack(Activity pActivity,String pSeason);

    /**
     * Fetches the file pFileName stored under pLocation.
     * @param pLocation The folder of the file.
     * @param pCallback The callback to supply the data to.
     */
    void fetch(String pLocation, String pFileName, DataCallback pCallback);

    /** Fetches the season's table carpet if it is not yet in private files. */
    void applySeasonCarpet(Activity activity, String season);
}
