// Stand-in for AndEngine's GLState under its minified name (I3.c_2): nothing is drawn, so it holds nothing.
package I3;

public interface c_2 {
}
