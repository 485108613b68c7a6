package app.sandbox.api

/**
 * A task the runtime hands to TaskRunner to run later, off the caller's thread.
 */
interface Cleanup : Runnable
