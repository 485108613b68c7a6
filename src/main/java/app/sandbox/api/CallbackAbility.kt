/*
 * Declares the operations a callback-based API handler must supply: event dispatch, callback
 * binding and sending requests.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class CallbackAbility(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
  abstract fun dispatchEvent(eventName: String, callback: ProgressListener)
  abstract fun bindCallback(callback: ProgressListener)
  abstract fun sendRequest(isGet: Boolean, host: String, url: String, method: Int, hasToken: Boolean, callback: ProgressListener)
}
