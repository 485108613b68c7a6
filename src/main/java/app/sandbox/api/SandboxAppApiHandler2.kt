/*
 * Forwards its runtime and API info to BaseSandboxApiHandler unchanged.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SandboxAppApiHandler2(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity) :
        BaseSandboxApiHandler(sandboxAppApiRuntime, apiInfoEntity)
