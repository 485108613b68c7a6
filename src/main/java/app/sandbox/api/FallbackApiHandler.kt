package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Adds nothing; all behaviour comes from PackageInfoApi with the given runtime and info.
 */
class FallbackApiHandler(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
        ) : PackageInfoApi(runtime, info)
