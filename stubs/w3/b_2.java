// Stand-in for AndEngine's PositionColorTextureCoordinatesShaderProgram under its minified name (w3.b_2); k() = getInstance().
package w3;

public class b_2 extends g_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 k() { return INSTANCE; }
}
