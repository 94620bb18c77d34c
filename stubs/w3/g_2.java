// Stand-in for AndEngine's ShaderProgram under its minified name (w3.g_2): no GPU, holds nothing.
package w3;

public class g_2 {
}
