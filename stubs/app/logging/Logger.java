// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's Debug): logs
// through android.util.Log under the tag "AndEngine".
package app.logging;

public final class Logger {
    private Logger() {
    }

    public static void error(Throwable t) {
        android.util.Log.e("AndEngine", String.valueOf(t.getMessage()), t);
    }

    public static void warning(Throwable t) {
        android.util.Log.w("AndEngine", String.valueOf(t.getMessage()), t);
    }
}
