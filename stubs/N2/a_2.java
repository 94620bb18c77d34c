// Stand-in for AndEngine's Camera under its minified name (N2.a_2), a parameter of the draw hooks (nothing is drawn).
package N2;

public interface a_2 {
}
