/*
 * Reads the version from ApiVersionHolder on every access rather than storing it.
 */
package app.sandbox.api

import app.host.HostProvider

class ApiVersionApi(context: HostProvider) :
    ApiBaseSimple(context)
{
    override val version: Int
        get() = ApiVersionHolder.getVersion()
}
