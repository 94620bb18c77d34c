/*
 * Listener interface with one method that takes an untyped Object and returns nothing.
 */
package callbacks;

public interface ValueListener {
    void accept(Object arg);
}
