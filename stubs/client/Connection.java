// Stand-in piece of the engine's multiplayer extension (renamed Connector as the client's handlers
// see it): the connection a message came on.
package client;

public interface Connection {
    void close();
}
