package app.inject;

import app.provider.Provider;

/**
 * Wraps a provider so that its value is created once and then cached.
 */
public final class LazyProvider implements Provider {

    /**
     * A private sentinel, so a provided null is cached like any other value.
     */
    private static final Object UNSET = new Object();

    private volatile Provider delegate; // written and read under this

    private volatile Object instance = UNSET;

    private LazyProvider(Provider pDelegate) {
        delegate = pDelegate;
    }

    /** Decorates the given provider so it acts as a "singleton". */
    public static Provider of(Provider pProvider) {
        Preconditions.requireNonNull(pProvider);
        // Wrapping a LazyProvider again adds nothing, so it is returned as is.
        if (pProvider instanceof LazyProvider) {
            return pProvider;
        } else {
            return new LazyProvider(pProvider);
        }
    }

    private static Object checkReentrant(Object pPrevious, Object pCurrent) {
        // if we are no longer in reentrant scenario, swap in cached value
        if (pPrevious != UNSET && pPrevious != pCurrent) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + pPrevious + " & " + pCurrent + ". This is likely due to "
                    + "a circular dependency.");
        }

        return pCurrent;
    }

    @Override
    public Object get() {
        // A lock-free first read, so calls after the value is cached never enter the lock.
        Object object = instance;

        // don't need synchronization unless we're in danger of introducing a reentrant cycle
        if (object == UNSET) {
            synchronized (this) {
                // Read again under the lock, because another thread may have stored the value
                // since the first read.
                object = instance;
                if (object == UNSET) {
                    object = delegate.get();
                    // If delegate.get() re-entered get and cached a value, a different result here
                    // throws instead of replacing it.
                    instance = checkReentrant(instance, object);
                    // delegate is read only while instance is UNSET.
                    delegate = null; // reference is now available for GC
                }
            }
        }

        return object;
    }

}
