/*
 * Session contract offering a message registry, start and terminate; connect simply forwards to b.
 */
package app.network;

public interface GameSession {
	p3.b_2 getRegistry();
	void b(j3.a_2 listener);
	default void connect(j3.a_2 message) { b(message); }
	void terminate();
	void start();
}
