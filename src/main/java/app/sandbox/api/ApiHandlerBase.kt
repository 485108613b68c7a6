/*
 * Abstract handler base that binds ApiHandler to HostProvider and adds no members of its own.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class ApiHandlerBase(context: HostProvider) :
    ApiHandler<HostProvider>(context)
