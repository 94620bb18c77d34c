// Stand-in for AndEngine's VertexBufferObjectManager under its minified name (J3.e_2).
package J3;

public interface e_2 {
}
