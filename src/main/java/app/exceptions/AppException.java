/*
 * Base application exception; both constructors hand the message and optional cause to
 * WrappedAppException.
 */
package app.exceptions;

import app.exception.WrappedAppException;

public class AppException  extends WrappedAppException {

    public AppException(String str) {
        super(str);
    }

    public AppException(String str, AppException exception) {
        super(str, exception);
    }
}
