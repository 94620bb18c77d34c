// Stand-in for AndEngine's multiplayer extension MessagePool, minified p3.b_2: d = registerMessage,
// get = obtainMessage.
package p3;

public class b_2 extends org.andengine.extension.multiplayer.protocol.util.MessagePool<h3.a_2> {
    public void d(short flag, Class messageClass) {
        register(flag, messageClass);
    }

    public h3.a_2 get(short flag) {
        return (h3.a_2) find(flag);
    }
}
