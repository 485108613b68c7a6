/*
 * Callback that receives a list of CacheItem results in one onResult call.
 */
package app.sandbox.api;


import java.util.ArrayList;

public interface ResultCallback {
    void onResult(ArrayList<CacheItem> cache);
}
