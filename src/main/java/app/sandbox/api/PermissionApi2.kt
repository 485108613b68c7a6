/*
 * Adds nothing to PermissionApiBase and only passes its constructor arguments on.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class PermissionApi2(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity) : PermissionApiBase(sandboxAppApiRuntime, apiInfoEntity)
