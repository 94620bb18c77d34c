// Stand-in for AndEngine's ShaderProgram under its renamed name (program.DrawProgram): no GPU, holds nothing.
package program;

public class DrawProgram {
}
