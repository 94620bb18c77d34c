// Stand-in for AndEngine's multiplayer extension ClientConnector, minified n3.a_2.
package n3;

public interface a_2 extends o3.b_2 {
}
