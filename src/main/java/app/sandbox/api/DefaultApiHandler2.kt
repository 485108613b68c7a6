/*
 * Registers an API handler that adds nothing to BaseApiHandler8.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class DefaultApiHandler2(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : BaseApiHandler8(sandboxAppApiRuntime, apiInfoEntity) {

}
