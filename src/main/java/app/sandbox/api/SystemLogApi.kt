/*
 * Passes its runtime and API info to TagEventHandler, adding no behavior of its own.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

internal class SystemLogApi constructor(sandboxAppApiRuntime: AdHost,
                                             apiInfoEntity: ApiInfoEntity) : TagEventHandler(sandboxAppApiRuntime, apiInfoEntity)
