/*
 * Adds nothing to ApiHandlerSimple and only passes its constructor arguments on.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class ModalDialogBaseApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) :
    ApiHandlerSimple(sandboxAppApiRuntime, apiInfoEntity)
