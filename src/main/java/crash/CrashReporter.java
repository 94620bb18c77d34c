package crash;

/** Sends caught errors and custom keys to the crash reporting service. */
public interface CrashReporter {

    void setKey(String key, String value);

    void recordException(Throwable throwable);
}
