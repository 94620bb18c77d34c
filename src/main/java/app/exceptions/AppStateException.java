/*
 * AppException subtype whose two constructors forward the message and optional cause unchanged.
 */
package app.exceptions;

public class AppStateException extends AppException {
    public AppStateException(String message) {
        super(message);
    }

    public AppStateException(String message, AppException cause) {
        super(message, cause);
    }
}
