/*
 * Holds one public static int that is not final, so any code may reassign it.
 */
package app.resources.ids;

public abstract class SignInErrorIds {

    public static int otherErrorRes = 2131820995;
}
