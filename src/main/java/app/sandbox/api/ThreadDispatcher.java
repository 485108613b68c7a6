/*
 * Sends work to the main thread through one shared Handler on the main looper, and to io and
 * compute pools from ThreadPools. runOnUiThread runs the task at once when the caller is already
 * on the main thread.
 */
package app.sandbox.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Thread Service Class
 */
public class ThreadDispatcher implements ApiAsyncService {
    public static final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    @Override
    public void post(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public void runOnUiThread(@NonNull Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void runOnIoThread(Runnable runnable) {
        ThreadPools.io().execute(runnable);
    }

    @Override
    public void runOnComputeThread(Runnable runnable) {
        ThreadPools.compute().execute(runnable);
    }

    @Override
    public void runDelayed(Runnable runnable, long delayMillis) {
        // A zero or negative delay means run now, either inline on the main thread or posted to
        // it.
        if (delayMillis <= 0) {
            runOnUiThread(runnable);
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }

    @Override
    public void cancel(@Nullable Runnable runnable) {
        // A null runnable is ignored; otherwise only pending main-thread posts of that same
        // runnable are removed, and pool tasks are not affected.
        if (runnable == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
    }
}
