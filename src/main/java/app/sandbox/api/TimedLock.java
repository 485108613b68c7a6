package app.sandbox.api;

import androidx.annotation.AnyThread;

/**
 * Lock state with a settable timeout; both methods may be called on any thread.
 */
public interface TimedLock {
    /**
     * 设置超时
     */
    @AnyThread
    void setTimeout(final long timeout);

    @AnyThread
    boolean isLocked();
}
