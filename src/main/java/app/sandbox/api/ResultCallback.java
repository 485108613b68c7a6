package app.sandbox.api;

import app.miniapp.cache.CacheItem;

import java.util.ArrayList;

/**
 * Single-method callback that receives a list of CacheItem results.
 */
public interface ResultCallback {
    void onResult(ArrayList<CacheItem> cache);
}
