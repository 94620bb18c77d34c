// Stand-in for AndEngine's multiplayer extension IMessage, minified name h3.a_2.
package h3;

public interface a_2 extends org.andengine.extension.multiplayer.protocol.adt.message.IMessage {
}
