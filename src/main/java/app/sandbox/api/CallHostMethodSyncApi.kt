package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Sandbox api1
 *
 */
class CallHostMethodSyncApi internal constructor(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity)
    : ActivityMethodApiHandler(sandboxAppApiRuntime, apiInfoEntity) {

}
