/*
 * Supplies the single shared FrequencyStore, creating it from the held context on the first get().
 */
package app.frequency;

import android.content.Context;

import listener.Provider;

public final class FrequencyStoreProvider implements Provider {
    public final Context context;

    public FrequencyStoreProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        Context context2 = this.context;
        FrequencyStore store;
        // Lazily creates the shared store instance
        synchronized (FrequencyStore.class) {
            // Locking on the class makes the null check and the creation one step, so concurrent
            // callers share one instance; once it exists, contexts given later are not used.
            if (FrequencyStore.instance == null) {
                FrequencyStore.instance = new FrequencyStore(context2);
            }
            store = FrequencyStore.instance;
        }
        return store;
    }
}
