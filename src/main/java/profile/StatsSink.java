package profile;

/** Receiver of player statistics; it has no calls yet. */
public interface StatsSink {
}
