/*
 * Base handler over ApiContext2; subclasses implement dispatch for a NavigateToMiniAppEntity with
 * a Callback.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class ContextApiHandler(context: ApiContext2) :
    ApiHandler<ApiContext2>(context) {

    interface Callback {
    }

    abstract fun dispatch(
        entity: NavigateToMiniAppEntity,
        callback: Callback
    )
}
