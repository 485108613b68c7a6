/*
 * Creates non-daemon threads named after the given prefix with a counter starting at 1, such as
 * "io-thread-1", and each thread drops itself to background priority when it starts running.
 */
package app.sandbox.api

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class PriorityThreadFactory(name: String) : ThreadFactory {
  private val threadNumber: AtomicInteger = AtomicInteger(1)
  private val threadGroup: ThreadGroup
  private val namePrefix: String

  init {
    val s = System.getSecurityManager()
    threadGroup = (if (s != null) s.threadGroup else Thread.currentThread().getThreadGroup())!!
    namePrefix = "$name-thread-"
  }

  override fun newThread(r: Runnable): Thread {
    // A stack size of 0 leaves the stack size to the platform default.
    val t: Thread = object : Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0) {
      override fun run() {
        // Set inside run because setThreadPriority applies to the calling thread, which is the new
        // thread only once it is running.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        super.run()
      }
    }
    // A new thread inherits daemon status from the thread that creates it, so this forces every
    // thread to be non-daemon.
    if (t.isDaemon()) {
      t.isDaemon = false
    }
    return t
  }
}
