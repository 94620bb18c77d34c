/*
 * Offers a static factory that builds a Pair from two objects.
 */
package app.util;

public abstract class Pairs {
    public static final Pair of(Object thing1, Object thing2){
        return new Pair(thing1,thing2);
    }
}
