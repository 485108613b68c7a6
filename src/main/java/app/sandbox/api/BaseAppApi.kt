package app.sandbox.api

import app.host.ApiHandler

abstract class BaseAppApi(context: ApiContext2) : ApiHandler<ApiContext2>(context) {

    /**
     * Each hook gets the caller's ApiErrorCallback; all but onStatusChanged carry a page url, and
     * onStatusChanged carries how many pages to go back.
     */
    abstract fun onPrepared(pageUrl: String, callback: ApiErrorCallback)

    abstract fun onDownloaded(pageUrl: String, callback: ApiErrorCallback)

    abstract fun onInstalled(pageUrl: String, callback: ApiErrorCallback)

    abstract fun onOpened(pageUrl: String, callback: ApiErrorCallback)

    abstract fun onStatusChanged(info: Int, callback: ApiErrorCallback)

}
