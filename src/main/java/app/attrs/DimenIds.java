/*
 * Holds three static ints with consecutive values, each reassignable from any code.
 */
package app.attrs;

public abstract class DimenIds {
    public static int firstDimen = 2131165335;
    public static int secondDimen = 2131165336;
    public static int thirdDimen = 2131165337;
}
