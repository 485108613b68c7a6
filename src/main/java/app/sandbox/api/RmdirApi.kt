/*
 * Adds nothing to RmDirHandler and only binds it to a SandboxAppApiRuntime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class RmdirApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : RmDirHandler(sandboxAppApiRuntime, apiInfoEntity) {

}
