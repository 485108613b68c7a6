/*
 * Declares an asynchronous API handler over ApiContext2: sendRequest takes a url, a data string
 * and Insets, and reports only through Callback2. In that callback, onStart and onFinish run on a
 * worker thread, while onSuccess and onFailure may arrive on any thread.
 */
package app.sandbox.api

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.host.ApiHandler

abstract class AsyncApiHandler2 (context: ApiContext2): ApiHandler<ApiContext2>(context) {

    /**
     * 接口调用令牌。
     */
    interface Token

    /**
     * 内边距
     */
    class Insets(@JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int, @JvmField val left: Int) {

        fun getTop(): Int {
            return top
        }

        fun getBottom(): Int {
            return bottom
        }

        fun getRight(): Int {
            return right
        }

        fun getLeft(): Int {
            return left
        }
    }

    /**
     * 接口处理结果回调。
     */
    interface Callback2 {
        /**
         * [AnyThread]: 接口处理成功回调。
         */
        @AnyThread
        fun onSuccess()

        /**
         * [AnyThread]: 回调接口处理失败信息。
         *
         * @param msg 接口处理失败信息。
         */
        @AnyThread
        fun onFailure(msg: String)

        /**
         * [WorkerThread]: 接口流程开始回调。
         */
        @WorkerThread
        fun onStart()

        /**
         * [WorkerThread]: 接口流程结束回调。
         */
        @WorkerThread
        fun onFinish()
    }

    /**
     * [AnyThread]: 返回接口调用令牌。
     */
    @AnyThread
    abstract fun getApiInfo(): Token

    /**
     * [AnyThread]: 发起接口调用，结果通过 callback 回调。
     */
    @AnyThread
    abstract fun sendRequest(url: String, data: String, insets: Insets, callback: Callback2)

    /**
     * Annotated for worker threads only, so it must not be called from the main thread.
     */
    @WorkerThread
    abstract fun flush()
}
