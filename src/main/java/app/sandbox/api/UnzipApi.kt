/*
 * Makes UnzipCommandHandler concrete for an AdHost runtime; all of its behaviour is inherited.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class UnzipApi(
    sandboxAppApiRuntime: AdHost,
    apiInfoEntity: ApiInfoEntity
) : UnzipCommandHandler(sandboxAppApiRuntime, apiInfoEntity)
