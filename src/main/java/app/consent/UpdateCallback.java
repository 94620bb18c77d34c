package app.consent;

/**
 * Answer of an update check: no update is needed for the given version code.
 */
public interface UpdateCallback {
    void noUpdate(int versionCode);
}
