/*
 * Declares an abstract auth handler on ApiContext2. Subclasses start auth, query an Int state and
 * request an auth code, and report each outcome through ActionCallback or ResultCallback rather
 * than by return values.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class BaseAuthApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    interface ActionCallback {
        fun onSuccess()
        fun onFailed(code: Int, message: String)
    }

    interface ResultCallback<T> {
        fun onSuccess(data: T)
        fun onFailed(code: Int, message: String)
    }

    // 接口方法定义
    abstract fun startAuth(authType: Int, callback: ActionCallback, vararg extras: Any?)
    abstract fun queryState(callback: ResultCallback<Int>)
    abstract fun requestAuthCode(data: String, callback: ActionCallback)

    companion object
}
