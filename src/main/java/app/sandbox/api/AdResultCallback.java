/*
 * Receives the finished ApiResult of an invocation, and may be called from any thread.
 */
package app.sandbox.api;

import androidx.annotation.AnyThread;

import app.api.info.ApiResult;
import org.jetbrains.annotations.NotNull;

public interface AdResultCallback {
    /**
     * 执行结果回调
     */
    @AnyThread
    void onResult(@NotNull ApiResult result);
}
