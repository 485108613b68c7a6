package com.bytedance.bdp.appbase.base.event

/**
 * Values the runtime's analytics events carry.
 */
object BdpAppEventConstant {
    /** The kind of app an event is about: a mini-app. */
    const val MICRO_APP = "micro_app"
}
