package app.sandbox.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The package cache entries kept in memory, by key; CacheUpdateTask puts and removes them.
 */
public final class CacheStore {
    private static final CacheStore INSTANCE = new CacheStore();

    private final Map<Integer, CacheEntry> entries = new HashMap<>();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(int key, CacheEntry value) {
        entries.put(key, value);
    }

    public synchronized void remove(int key) {
        entries.remove(key);
    }
}
