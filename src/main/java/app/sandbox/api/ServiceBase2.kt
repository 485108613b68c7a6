/*
 * Base handler bound to ApiContext2 that adds no members.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class ServiceBase2(context: ApiContext2) : ApiHandler<ApiContext2>(context)
