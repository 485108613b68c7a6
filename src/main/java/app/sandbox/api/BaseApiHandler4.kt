/*
 * Abstract base that fixes the ApiHandler context type to ApiContext2; subclasses supply the
 * behaviour.
 */
package app.sandbox.api

import app.host.ApiHandler

abstract class BaseApiHandler4(context: ApiContext2): ApiHandler<ApiContext2>(context)
