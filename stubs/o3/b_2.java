// Stand-in for AndEngine's multiplayer extension Connector, minified o3.b_2 (the connection a
// host-side handler is given).
package o3;

public interface b_2 {
}
