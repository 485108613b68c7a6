/*
 * Passes its runtime and info to PackageInfoApi, adding nothing of its own.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class CheckAppInstallApi(
    runtime: SandboxAppApiRuntime,
    info: ApiInfoEntity
        ) : PackageInfoApi(runtime, info)
