package app.sandbox.api

/**
 * A piece of work that TaskRunner runs.
 */
interface Task : Runnable
