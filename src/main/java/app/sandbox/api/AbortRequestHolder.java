/*
 * Tracks aborted request ids in a SparseArray; an id that was never aborted reads as false.
 */
package app.sandbox.api;

import android.util.SparseArray;

import app.logging.Log2;

public final class AbortRequestHolder {
    public final SparseArray<Boolean> abortFlags = new SparseArray<>();

    public final boolean isAborted(int requestId) {
        Boolean bool = abortFlags.get(requestId);
        if (bool != null) {
            return bool;
        }
        return false;
    }

    /**
     * A second abort for the same id only logs an error, and the stored flag stays true.
     */
    public final void abort(int requestId) {
        if (abortFlags.get(requestId) != null) {
            Log2.logError("AbortRequestHolder", "multi cancel");
        } else {
            abortFlags.put(requestId, true);
        }
    }
}
