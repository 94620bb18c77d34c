package ma.solverel.modules.config;

import config.Log;

/**
 * Logging entry of the maker's modules; the same as config.Log.error.
 */
public final class NortarenConfig {

    private NortarenConfig() {
    }

    public static void log(String tag, String msg) {
        Log.error(tag, msg);
    }
}
