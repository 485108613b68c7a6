/*
 * Base for API handlers that supply their parameters as a string map.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class ParamMapApiBase(context: ApiContext2) : ApiHandler<ApiContext2>(context) {
    abstract fun buildParams(): Map<String, String>
}
