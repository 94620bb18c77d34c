/*
 * Abstract checked exception with no members of its own; DetailedAppException extends it.
 */
package app.exception;

public abstract class ApplicationException extends Exception {

}
