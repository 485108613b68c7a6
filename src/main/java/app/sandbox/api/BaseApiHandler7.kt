/*
 * Abstract ApiContext2-bound handler whose subclasses report a success flag through an
 * ApiCallback.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class BaseApiHandler7(context: ApiContext2) :
    ApiHandler<ApiContext2>(context) {
    abstract fun handleResult(success: Boolean, callback: ApiCallback)
}
