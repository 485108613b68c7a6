package app.sandbox.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The files of the base bundle that the runtime has read, by path. */
public final class BundleCache {
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BundleCache() {
    }

    /** Drops the files under the path ("": all of them), so that they are read again from the base bundle now set. */
    public static void update(String path) {
        files.keySet().removeIf(file -> file.startsWith(path));
    }
}
