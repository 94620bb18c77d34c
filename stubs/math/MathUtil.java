// Stand-in for AndEngine's MathUtils under its renamed name (math.MathUtil).
package math;

public class MathUtil {
    /** rotateAroundCenter: rotates the (x, y) pairs of the array by degrees about (centerX, centerY). */
    public static float[] rotate(float[] vertices, float degrees, float centerX, float centerY) {
        double r = Math.toRadians(degrees);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        for (int i = 0; i + 1 < vertices.length; i += 2) {
            float dx = vertices[i] - centerX, dy = vertices[i + 1] - centerY;
            vertices[i] = centerX + dx * cos - dy * sin;
            vertices[i + 1] = centerY + dx * sin + dy * cos;
        }
        return vertices;
    }
}
