/*
 * Creates threads named "<name>-thread-N" in the security manager's thread group, or in the
 * calling thread's group when there is none. Each thread is set to maximum priority and is
 * non-daemon, so it keeps the JVM running until it finishes.
 */
package app.sandbox.api

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(name: String): ThreadFactory {
    private val group: ThreadGroup
    /**
     * getAndIncrement numbers threads from 1 with no repeats under concurrent calls, e.g.
     * "io-thread-1", then "io-thread-2".
     */
    private val threadNumber: AtomicInteger = AtomicInteger(1)
    private val namePrefix: String

    init {
        val securityManager = System.getSecurityManager()
        group = if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
        namePrefix = "$name-thread-"
    }

    override fun newThread(runnable: Runnable): Thread {
        val thread: Thread = object : Thread(
            group, runnable,
                namePrefix + threadNumber.getAndIncrement(), 0L) {
            override fun run() {
                super.run()
            }
        }
        if (thread.priority != Thread.MAX_PRIORITY) thread.priority = Thread.MAX_PRIORITY
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        return thread
    }
}
