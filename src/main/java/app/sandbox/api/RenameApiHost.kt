/*
 * Adds nothing to RenameHandler; it only passes the runtime and API info through.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class RenameApiHost(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : RenameHandler(sandboxAppApiRuntime, apiInfoEntity) {

}
