// Stand-in for AndEngine's Debug under a renamed name (logging.Logger), as the in-tree ui.dialog copies log through it.
package logging;

import android.util.Log;

public class Logger {
    public static void logError(String message, Throwable error) {
        Log.e("AndEngine", message, error);
    }
}
