package app.sandbox.api;

import androidx.annotation.NonNull;

/**
 * Runs the async part of an API call where the caller of the API wants it run.
 */
public interface AsyncApiHandleScheduler {
    void schedule(@NonNull Runnable runnable);
}
