// Stand-in for AndEngine's multiplayer extension MessagePool (minified p3.b_2): flag -> message
// class, instances made by reflection and reused; joined with the tree's renamed copy
// app.protocol.MessageRegistry, which does exactly this.
package org.andengine.extension.multiplayer.protocol.util;

public class MessagePool<T> extends app.protocol.MessageRegistry {
}
