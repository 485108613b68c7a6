package app.sandbox.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background pools: an unbounded one for blocking IO, and one thread a processor for
 * computation.
 */
public final class ThreadPools {
    private static final ExecutorService IO = Executors.newCachedThreadPool(new NamedThreadFactory("io"));
    private static final ExecutorService COMPUTE = Executors.newFixedThreadPool(
            Runtime.getRuntime().availableProcessors(), new NamedThreadFactory("compute"));

    private ThreadPools() {
    }

    public static ExecutorService io() {
        return IO;
    }

    public static ExecutorService compute() {
        return COMPUTE;
    }
}
