/*
 * Lazy value shared across threads. The first getValue runs the initializer under a lock and
 * caches the result, and later calls return the cache without locking.
 */
package app.util;

import checks.Preconditions;
import function.Function0;
import location.LocationParser;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    /**
     * Declared volatile so a thread reading outside the lock sees the value once another thread
     * has published it.
     */
    public volatile Object value;
    public final Object lock;

    // the lock and mask arguments are ignored; the instance itself serves as lock
    public SynchronizedLazy(Function0 initializer, Object lock, int mask) {
        this.initializer = initializer;
        this.value = LocationParser.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public String toString() {
        // Reports the uninitialized state without forcing initialization.
        return this.value != LocationParser.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    @Override
    public T getValue() {
        Object value = this.value;
        if (value != LocationParser.UNINITIALIZED) {
            return (T) value;
        } else {
            Object synchronizedValue = lock;
            synchronized (synchronizedValue) {
                // Re-reads inside the lock, because another thread may have initialized the value
                // while this one waited.
                value = this.value;
                if (value == LocationParser.UNINITIALIZED) {
                    Function0 typedValue = this.initializer;
                    Preconditions.checkNotNull(typedValue);
                    value = typedValue.invoke();
                    this.value = value;
                    // Dropping the initializer lets whatever it captured be garbage-collected.
                    this.initializer = null;
                }
            }
            return (T) value;
        }
    }
}
