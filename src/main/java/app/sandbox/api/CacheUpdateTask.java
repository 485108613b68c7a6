/*
 * Runnable that stores one entry in the shared CacheStore under an integer key and, when
 * removeAfter is set, removes that key again within the same run.
 */
package app.sandbox.api;

import app.sandbox.api.CacheEntry;

public final class CacheUpdateTask implements Runnable {
    public final CacheEntry value;
    public final int key;
    public final boolean removeAfter;

    public CacheUpdateTask(int i, CacheEntry value, boolean b) {
        this.key = i;
        this.value = value;
        this.removeAfter = b;
    }

    @Override
    public void run() {
        CacheStore.getInstance().put(this.key, this.value);
        // With removeAfter true the key ends up absent, which also drops any entry that was stored
        // under it before the put.
        if (this.removeAfter) {
            CacheStore.getInstance().remove(this.key);
        }
    }
}
