/*
 * Passes the sandbox runtime and API info to MkDirHandler and adds no behaviour of its own.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class MkdirApi(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity): MkDirHandler(sandboxAppApiRuntime, apiInfoEntity)
