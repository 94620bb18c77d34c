// Stand-in for AndEngine's FloatArrayList under its minified name (O3.a_2).
package O3;

import java.util.Arrays;

public class a_2 implements b_2 {
    private float[] values;
    private int size;

    public a_2(int capacity) { values = new float[Math.max(1, capacity)]; }

    @Override public void a(float value) {
        if (size == values.length) values = Arrays.copyOf(values, size * 2);
        values[size++] = value;
    }

    @Override public void clear() { size = 0; }
}
