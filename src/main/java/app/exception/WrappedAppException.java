/*
 * Unchecked exception whose no-argument, message and message-with-cause constructors pass straight
 * to RuntimeException.
 */
package app.exception;

public class WrappedAppException extends RuntimeException {

    public WrappedAppException() {
        super();
    }

    public WrappedAppException(String message) {
        super(message);
    }

    public WrappedAppException(String message, Throwable cause) {
        super(message, cause);
    }
}
