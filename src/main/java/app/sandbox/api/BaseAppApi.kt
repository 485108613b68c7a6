package app.sandbox.api

import app.host.ApiHandler

abstract class BaseAppApi(context: AppContext) : ApiHandler<AppContext>(context) {

    /**
     * Each hook gets the caller's ApiCallback, and all but onPrepared carry a JSON extension
     * string.
     */
    abstract fun onPrepared(status: Int, callback: ApiCallback)

    abstract fun onDownloaded(extJson: String, callback: ApiCallback)

    abstract fun onInstalled(extJson: String, callback: ApiCallback)

    abstract fun onOpened(extJson: String, callback: ApiCallback)

    abstract fun onStatusChanged(extJson: String, callback: ApiCallback)

}
