/*
 * Caches strings by key, decoding the given bytes only when the key has no entry yet.
 */
package app.sandbox.api;

import java.util.concurrent.ConcurrentHashMap;

public class StringCache {

    public ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    public String decodeCached(String key, byte[] bytes) {
        String value = cache.get(key);
        if (value == null) {
            // The bytes are decoded with the platform default charset. On a hit they are ignored
            // entirely.
            value = new String(bytes);
            String previous = cache.putIfAbsent(key, value);
            // If another thread stored a value first, that value is returned, so every caller gets
            // the same string.
            if (previous != null) value = previous;
        }
        return value;
    }
}
