/*
 * Passes the sandbox runtime and API info to ShowToastApi2, adding no behavior of its own.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

internal class ShowToastHandler(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : ShowToastApi2(sandboxAppApiRuntime, apiInfoEntity)
