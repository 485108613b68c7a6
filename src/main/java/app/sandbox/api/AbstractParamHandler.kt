/*
 * Handles a synchronous API call by reading an optional "isClosed" flag from the invocation,
 * passing it to the host's ThreadedApiBase service through applyFlag, and replying with an empty
 * ok result. invokeApi is final, and a new ParamParser reads the parameters once per call.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult

abstract class AbstractParamHandler :SyncApiHandler{
    constructor(host: AdHost, apiInfoEntity: ApiInfoEntity):super(host,apiInfoEntity)

    fun getHost(): AdHost = apiRuntime

    fun emptyResult(): ApiResult = makeOkResult()
    inner  class  ParamParser{
        val isClosed:Boolean
        var  cachedResult:ApiResult?=null
        constructor(apiInvokeInfo: ApiInvokeInfo){
            var  apiName =  apiInvokeInfo.apiName

            var temp= apiInvokeInfo.getParam("isClosed",Boolean::class.javaObjectType)
            // A missing or non-Boolean value becomes false, so applyFlag gets a definite value.
            isClosed = (temp as? Boolean)?:false

        }

    }

    final override fun invokeApi(apiInvokeInfo: ApiInvokeInfo): ApiResult {
        var parse =ParamParser(apiInvokeInfo)
        if (parse.cachedResult!=null){
            return  parse.cachedResult!!
        }
        getHost().getService(ThreadedApiBase::class.java).applyFlag(parse.isClosed)
        return emptyResult()
    }

}
