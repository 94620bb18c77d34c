package config;

/**
 * Logging hooks; both calls are no-ops.
 */
public abstract class Log {
	
	
	/**
	 * Callers still build the message string, but nothing is written anywhere.
	 */
	public static void info(String tag, String msg) {
	}
	
	
	public static void error(String tag, String msg) {
	}

}
