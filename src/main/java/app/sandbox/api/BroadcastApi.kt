/*
 * Declares an ApiHandler that registers one ActionReceiver under an activity code and later
 * unregisters it; the receiver gets that code back with each intent, on the main thread.
 */
package app.sandbox.api

import android.content.Context
import android.content.Intent
import androidx.annotation.MainThread
import app.host.ApiHandler

abstract class BroadcastApi(appContext: ApiContext2) : ApiHandler<ApiContext2>(appContext) {
    /**
     * 注册接收器
     */
    abstract fun register(activityCode: Int, actionReceiver: ActionReceiver)

    /**
     * 解注册接收器
     */
    abstract fun unregister()

    interface ActionReceiver {
        /**
         * 主线程回调
         */
        @MainThread
        fun onReceive(activityCode: Int, context: Context, intent: Intent)
    }
}
