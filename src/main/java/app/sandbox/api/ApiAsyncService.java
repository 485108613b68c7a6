package app.sandbox.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Runs work on the main thread or on background pools.
 */
public interface ApiAsyncService extends BaseListener {
    /**
     * Queues the runnable on the main thread.
     */
    void post(@NonNull Runnable runnable);

    void runOnUiThread(@NonNull Runnable runnable);

    void runOnIoThread(Runnable runnable);

    void runOnComputeThread(Runnable runnable);

    void runDelayed(Runnable runnable, long delayMillis);

    void cancel(@Nullable Runnable runnable);
}
