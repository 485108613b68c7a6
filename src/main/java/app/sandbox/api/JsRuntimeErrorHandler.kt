/*
 * Declares the contract for a host API handler dealing with JS runtime errors: subclasses
 * implement callWithCode, subscribe and unsubscribe, each answering through Callback2 with a code
 * and message or a JSON payload.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import org.json.JSONObject

abstract class JsRuntimeErrorHandler: ApiHandler<HostProvider> {
    constructor(context: HostProvider): super(context)
    abstract   fun callWithCode(buy:Int?, enable: Boolean,  callback: Callback2);
    abstract   fun subscribe(s:String?,callback: Callback2);
    abstract    fun unsubscribe(s: String?,callback: Callback2);

    data  class JsRuntimeError(val message:String?,val stack:String?,val errorType:String?,val extend:String?,val originParam:JSONObject)

    interface Callback2{
        fun onResult(code:Int?,message: String?)
        fun onData(data:JSONObject?)
    }



}
