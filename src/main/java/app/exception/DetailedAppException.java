/*
 * Concrete checked exception under ApplicationException, adding no fields or constructors.
 */
package app.exception;

public class DetailedAppException extends ApplicationException {
}
