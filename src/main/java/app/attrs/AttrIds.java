/*
 * Holds one static int named attrId that any code can read or reassign.
 */
package app.attrs;

public abstract class AttrIds {
    public static int attrId = 2130969493;
}
