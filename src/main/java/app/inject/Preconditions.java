package app.inject;

/**
 * Static argument checks.
 *
 */
public abstract class Preconditions {

    /**
     * Throws NullPointerException if the given object is null.
     *
     * @param obj object to use.
     * @return obj.
     * @throws NullPointerException if object is null.
     */
    public static Object requireNonNull(Object obj) {
        // Relies on getClass throwing NullPointerException on null. No custom message is given.
        obj.getClass(); // throws NullPointerException when obj is null
        return obj;
    }

    /**
     * Throws NullPointerException if the given object is null.
     *
     * @param obj object to use.
     * @param message The exception message for when obj is null.
     * @return obj.
     * @throws NullPointerException if object is null.
     */
    public static Object checkNotNull(Object obj, String message) {
        // Unlike requireNonNull, the exception carries the given message.
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    /**
     * Throws NullPointerException new value is null when provided by @Provides method.
     *
     * @param value object to use.
     * @return obj.
     * @throws NullPointerException if object is null.
     */
    public static Object checkProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    /**
     * Checks that the given object has been set.
     *
     * @throws IllegalStateException if {@code obj} is null.
     */
    public static void requireSet(Object obj, Class type) {
        // Throws IllegalStateException, not NullPointerException, naming the type. type must not
        // be null. A class with no canonical name prints "null must be set".
        if (obj == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

}
