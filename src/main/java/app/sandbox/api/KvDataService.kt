package app.sandbox.api

import app.host.ApiHandler
import org.json.JSONArray

/**
 * The host's store of the cloud key-value data (SetKvDataApi): keeps a KVDataList, then answers
 * ok or an ErrorCode failure.
 */
abstract class KvDataService(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun setKvData(kvDataList: JSONArray, handler: EnumOperateHandlerBase<ErrorCode>)
}
