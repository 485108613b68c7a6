package app.sandbox.api

import androidx.annotation.AnyThread

/**
 * 接口调用回调
 */
abstract class ResultCallback4<T> {
    /**
     * 操作成功,带数据返回
     *
     * @param data 数据
     */
    @AnyThread
    abstract fun onSuccess(data: Any?)

    /**
     * 操作异常,异常信息在[OperateResult]中
     *
     * @param operateResult 异常信息
     */
    @AnyThread
    abstract fun onFailure(operateResult: OperateResult)

    /**
     * 根据[OperateResult]回调[onSuccess]或者[onFailure]
     */
    fun dispatchResult(operateResult: OperateResult) {
        if (operateResult.isSuccess) {
            // A success result with null data is passed to onSuccess as null.
            onSuccess(operateResult.data)
        } else {
            onFailure(operateResult)
        }
    }
}
