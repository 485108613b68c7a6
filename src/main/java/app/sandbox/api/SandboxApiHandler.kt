package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing of its own; all behaviour comes from MkDirHandler.
 */
class SandboxApiHandler(sandboxAppApiRuntime: AdHost, apiInfoEntity: ApiInfoEntity): MkDirHandler(sandboxAppApiRuntime, apiInfoEntity)
