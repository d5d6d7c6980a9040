/*
 * Lazy value with no locking. getValue runs the initializer on first use, caches the result and
 * drops the initializer, so it suits single-threaded access only.
 */
package app.util;

import checks.Preconditions;
import function.Function0;
import location.LocationParser;

import java.io.Serializable;

public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public Object value;

    @Override
    public String toString() {
        // Reports the uninitialized state without triggering initialization.
        return ((value != LocationParser.UNINITIALIZED) ? String.valueOf(getValue()) : "Lazy value not initialized yet.");
    }

    public UnsafeLazy(Function0<? extends T> initializer) {
        this.initializer = initializer;
        this.value = LocationParser.UNINITIALIZED;
    }

    @Override
    public T getValue() {
        if (this.value == LocationParser.UNINITIALIZED) {
            Preconditions.checkNotNull(this.initializer);
            this.value = ((Function0)this.initializer).invoke();
            // Releases the initializer once its value is stored.
            this.initializer = null;
        }

        return (T) this.value;
    }
}
