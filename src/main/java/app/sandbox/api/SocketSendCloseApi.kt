/*
 * Runs send or close on an existing socket task asynchronously. The parsed operationType picks the
 * action, and the request goes to the runtime's SocketTaskService under the task id. The callback
 * later publishes either an empty success or a failure result, with a separate error code for each
 * case.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.sandbox.api.core.base.api.entity.ApiInvokeInfo
import app.api.info.ApiResult
import app.sandbox.api.core.extension.api.socket.entity.CloseRequest
import app.sandbox.api.core.extension.api.socket.entity.SendRequest
import app.sandbox.api.core.extension.api.socket.entity.SocketCallback

/**
 * 发送或者关闭连接
 */
class SocketSendCloseApi(
    sandboxAppApiRuntime: SandboxAppApiRuntime,
    apiInfoEntity: ApiInfoEntity
) : AsyncApiHandler(
    sandboxAppApiRuntime,
    apiInfoEntity
) {
  override fun handleApiInvoke(paramParser: AsyncApiHandler.ParamParser, apiInvokeInfo: ApiInvokeInfo) {
    val socketService = getRuntime().getService(SocketTaskService::class.java)
    // Any operationType other than "send" or "close" makes no service call and publishes an
    // illegal-parameter failure naming operationType, with code 21102.
    when (paramParser.operationType) {
      "send" -> {
        // Send combines the plain data with the array buffer decoded against the invocation's
        // native buffers. A failure is reported as "send fail:<reason>" with code 21100.
        socketService.sendResponse(
            paramParser.socketTaskId, SendRequest(
            paramParser.data,
            ArrayBufferUtil.decode(paramParser.arrayBuffer, apiInvokeInfo.getNativeBuffers())),
            object : SocketCallback {
              override fun onFail(reason: String) {
                publishCallback(ApiResult.Builder.createFail(getApiName(),
                    String.format("send fail:%s", reason),
                    21100).build())
              }

              override fun onSuccess() {
                sendEmpty()
              }
            })
      }
      "close" -> {
        // Close passes on the close code and reason. A failure is reported as "close
        // fail:<reason>" with code 21101.
        socketService.sendRequest(
            paramParser.socketTaskId, CloseRequest(
            paramParser.code,
            paramParser.reason),
            object : SocketCallback {
              override fun onFail(reason: String) {
                publishCallback(ApiResult.Builder.createFail(getApiName(),
                    String.format("close fail:%s", reason),
                    21101).build())
              }

              override fun onSuccess() {
                sendEmpty()
              }
            })
      }
      else -> publishCallback(ApiResult.Builder.createFail(getApiName(),
          String.format("param:%s illegal", "operationType"),
          21102).build())
    }
  }
}
