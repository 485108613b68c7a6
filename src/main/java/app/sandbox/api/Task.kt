package app.sandbox.api

/**
 * A piece of work that TaskRunner runs.
 */
interface Task : Runnable {
    /** The work with its result (a request's body, NetRequestTask); a task that only runs gives null. */
    fun execute(): Any? {
        run()
        return null
    }

    override fun run() {
        execute()
    }
}
