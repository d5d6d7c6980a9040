/*
 * Decides a frequency status for a key by asking a FrequencyStore about that key and about a
 * shared "fire-global" key, both at the same moment. The store is reached through a LazyProvider
 * around FrequencyStoreProvider, so the shared store instance is created only on first use.
 */
package app.frequency;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import components.LazyProvider;

import listener.Provider;

public class FrequencyManager implements FrequencyPolicy {
    public static final int DEFAULT_STATUS = 0;
    
    public Provider<FrequencyStore> store;
    
    public FrequencyManager(Context context, Set<FrequencyConsumer> set) {
        Provider<FrequencyStore> provider = new LazyProvider<>(new FrequencyStoreProvider(context));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), WorkerThreadFactory.INSTANCE);

        store = provider;
    }

    @Override
    public int resolveStatus(String keyHash) {
        // One timestamp serves both checks, so the key and global answers judge the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        boolean keyCheck = store.get().a(keyHash, currentTimeMillis);
        FrequencyStore frequencyStore = store.get();
        boolean allowed;
        // Only the global check holds the store's lock; the per-key check above runs without it.
        synchronized (frequencyStore) {
            allowed = frequencyStore.a("fire-global", currentTimeMillis);
        }
        // Maps the two answers to a code: both true gives 4, only global 3, only key 2, neither 1,
        // so DEFAULT_STATUS 0 is never returned here.
        if (keyCheck && allowed) {
            return 4;
        }
        if (allowed) {
            return 3;
        }
        if (keyCheck) {
            return 2;
        }
        return 1;
    }
}
