package app.sandbox.api;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * id生成器
 */
public final class IdGenerator {

    /**
     * Static and atomic, so ids stay distinct across threads and instances. The first id is 1.
     */
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static final IdGenerator INSTANCE = new IdGenerator();

    /** A started thread of the name and priority, with its own looper. */
    public static HandlerThread generate(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        return thread;
    }

    public int nextId(){
        return counter.incrementAndGet();
    }
}
