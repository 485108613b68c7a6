package app.sandbox.api

import java.util.concurrent.Executor

/**
 * A task run once, on the executor given (executeOn), once a callback subscribes: the callback
 * gets what the task returns, or what it throws.
 */
open class AsyncRequest(private val task: Task) {
    private var executor: Executor = TaskExecutors.defaultExecutor()

    fun executeOn(executor: Executor): AsyncRequest = also { this.executor = executor }

    fun subscribe(callback: Callback) {
        executor.execute {
            val result = try {
                task.execute()
            } catch (t: Throwable) {
                return@execute callback.onError(t)
            }
            callback.onSuccess(result)
        }
    }

    abstract class Callback {
        abstract fun onSuccess(data: Any?)

        abstract fun onError(e: Throwable)
    }
}

/**
 * A request to a server (a NetRequestTask), run as an AsyncRequest; its result is the answer's body.
 */
class HttpRequest private constructor(task: NetRequestTask<String>) : AsyncRequest(task) {
    companion object {
        @JvmStatic
        fun create(task: NetRequestTask<String>): HttpRequest = HttpRequest(task)
    }
}
