/*
 * Makes AbstractWriteFileApiHandler concrete for an AdHost runtime; all of its behaviour is
 * inherited.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class WriteFileApi(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity
) : AbstractWriteFileApiHandler(sandboxAppApiRuntime, apiInfoEntity)
