/*
 * Stand-in for the video cache proxy (outside code, not rebuilt): it keeps its cache settings and
 * the videos asked for preloading, and fetches nothing.
 */
package e.f.a;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class f_2 {
    public final long maxCacheSize;
    public final int maxCacheFiles;
    public final Map<String, Integer> preloads = new LinkedHashMap<>();

    f_2(long maxCacheSize, int maxCacheFiles) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheFiles = maxCacheFiles;
    }

    public void preloadVideo(String url, int percent) {
        preloads.put(url, percent);
    }

    public static class b_2 {
        private long size = 512L * 1024 * 1024;
        private int files = 10;

        public b_2(Context context) {
        }

        public b_2 d(long maxCacheSize) {
            size = maxCacheSize;
            return this;
        }

        public b_2 c(int maxCacheFiles) {
            files = maxCacheFiles;
            return this;
        }

        public f_2 a() {
            return new f_2(size, files);
        }
    }
}
