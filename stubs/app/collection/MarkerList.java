// Stand-in piece of the engine's multiplayer extension (renamed copy of AndEngine's SmartList of
// connector listeners): safe to walk while another thread adds.
package app.collection;

public class MarkerList extends java.util.concurrent.CopyOnWriteArrayList<app.messaging.MessageConnection.Marker> {
}
