/*
 * Concrete API module over a host provider; it adds nothing to ApiBaseModule.
 */
package app.sandbox.api

import app.host.HostProvider

class DefaultApi(context: HostProvider) : ApiBaseModule(context)
