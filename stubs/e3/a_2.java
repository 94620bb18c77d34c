// Stand-in for AndEngine's OutOfCharactersException under its minified name (e3.a_2).
package e3;

public class a_2 extends RuntimeException {
    public a_2(String message) { super(message); }
}
