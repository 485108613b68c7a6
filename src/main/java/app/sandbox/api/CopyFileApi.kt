/*
 * Adds no behaviour; FileCopyApi handles the call with the runtime and info given.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class CopyFileApi(
        sandboxAppApiRuntime: AdHost,
        apiInfoEntity: ApiInfoEntity
) : FileCopyApi(sandboxAppApiRuntime, apiInfoEntity)
