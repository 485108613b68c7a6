package app.sandbox.api

import app.sandbox.api.core.runtime.invoke.entity.ApiInfoEntity

/**
 * Adds nothing; all behaviour comes from PackageInfoApi with the given runtime and info.
 */
class FallbackApiHandler(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
        ) : PackageInfoApi(runtime, info)
