/*
 * Declares a playback engine with open, track query, prepare, configure, cancel and reset calls;
 * all but reset return an int or boolean.
 */
package app.sandbox.api;

import android.util.Size;

public interface PlayerEngine {
    boolean cancel();

    void reset();

    int open(String path, int type, int mode, int option1, int option2);

    int queryTracks(String[] presentations, int[] mode, int[] ids, String[] languages, float[] bandwidth);

    int prepare();

    boolean configure(String path, Size size, SurfaceConfig config);
}
