/*
 * Callback interface with one method that takes an untyped Object and returns nothing.
 */
package callbacks;

public interface ValueCallback {
    void accept(Object arg);
}
