/*
 * Subclasses ApiHandlerBase22 unchanged, forwarding the runtime and API info to it.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class ApiInvokeBase(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ApiHandlerBase22(sandboxAppApiRuntime, apiInfoEntity)
