/*
 * Callback pair for a task: onError receives a non-null String, and onComplete takes no argument.
 */
package app.sandbox.api;

import org.jetbrains.annotations.NotNull;

public interface TaskListener {
    void onError(@NotNull String requestId);

    void onComplete();
}
