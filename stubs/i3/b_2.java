// Stand-in for AndEngine's multiplayer extension IClientMessage, minified name i3.b_2.
package i3;

public interface b_2 extends org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage, h3.a_2 {
}
