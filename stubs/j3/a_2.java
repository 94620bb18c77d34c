// Stand-in for AndEngine's multiplayer extension IServerMessage, minified name j3.a_2.
package j3;

public interface a_2 extends org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage, h3.a_2 {
}
