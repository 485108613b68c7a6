/*
 * Wraps a Runnable so that TaskRunner.schedule runs it on the executor set by runOn. The optional
 * follow-up runs right after it, on the same thread.
 */
package app.sandbox.api;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/** A task to run on an executor, then the optional one after it. */
public class BackgroundTask {
    private final Runnable task;
    private Executor executor;

    private BackgroundTask(Runnable task) {
        this.task = task;
    }

    public static BackgroundTask of(Runnable task) {
        return new BackgroundTask(task);
    }

    /**
     * Call runOn before start; otherwise start passes a null executor to TaskRunner.schedule.
     */
    public void runOn(Executor executor) {
        this.executor = executor;
    }

    public void start(@Nullable final Runnable then) {
        TaskRunner.schedule(new Runnable() {
            @Override
            public void run() {
                task.run();
                // If task throws, then is never reached.
                if (then != null) {
                    then.run();
                }
            }
        }, executor, true);
    }
}
