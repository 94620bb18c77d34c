// Stand-in for AndEngine's DrawType under its minified name (J3.a_2).
package J3;

public enum a_2 {
    STATIC, DYNAMIC, STREAM
}
