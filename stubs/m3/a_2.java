// Stand-in for AndEngine's multiplayer extension IClientMessageHandler, minified m3.a_2: handles a
// client message on the host.
package m3;

public interface a_2 {
    void a(o3.b_2 connection, h3.a_2 message);
}
