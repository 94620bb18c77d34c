package util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date formats: keyFormat names the per-day database nodes (challenges, game records and
 * statistics are grouped under it, so it holds no character a database key may not hold);
 * dateFormat stamps a played game.
 */
public final class DateFormats {
    public static final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private DateFormats() {
    }
}
