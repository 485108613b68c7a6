/*
 * Base class for one launch step: it records whether the target app was found installed and keeps
 * an optional deque of follow-up strategies. Subclasses implement run.
 */
package app.sandbox.api

import java.util.concurrent.ConcurrentLinkedDeque

abstract class LaunchStrategy(
    baseAppContext: ApiContext2,
    launchExternalAppParam: LaunchExternalAppParam,
    private val installed: Boolean) {
    var nextStrategies: ConcurrentLinkedDeque<LaunchStrategy>? = null
        private set

    fun addNext(strategy: LaunchStrategy) {
        // The deque is created on the first addNext, so pollNext returns null until a follow-up is
        // added and then returns follow-ups first in, first out.
        if (nextStrategies == null) {
            nextStrategies = ConcurrentLinkedDeque<LaunchStrategy>()
        }
        nextStrategies?.add(strategy)
    }

    fun isInstalled(): Boolean {
        return installed
    }

    abstract fun run(callback: LaunchStrategyManager.LaunchCallback?)

    fun pollNext(): LaunchStrategy? {
        return if (nextStrategies == null) {
            null
        } else nextStrategies!!.pollFirst()
    }

}
