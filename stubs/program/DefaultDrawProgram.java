// Stand-in for AndEngine's PositionColorTextureCoordinatesShaderProgram under its renamed name (program.DefaultDrawProgram).
package program;

public class DefaultDrawProgram extends DrawProgram {
    private static final DefaultDrawProgram INSTANCE = new DefaultDrawProgram();

    public static DefaultDrawProgram getInstance() { return INSTANCE; }
}
