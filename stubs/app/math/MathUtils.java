// Stand-in for AndEngine's MathUtils under a renamed name (app.math.MathUtils).
package app.math;

public class MathUtils {
    public static boolean isPowerOfTwo(int n) { return n > 0 && (n & (n - 1)) == 0; }
}
