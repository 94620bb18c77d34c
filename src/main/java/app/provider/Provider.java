package app.provider;

/**
 * Supplies a value on request (LazyProvider caches the first one).
 */
public interface Provider {

    Object get();
}
