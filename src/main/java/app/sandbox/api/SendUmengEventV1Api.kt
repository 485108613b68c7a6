/*
 * Adds nothing to AbstractAdSiteHandler beyond taking a SandboxAppApiRuntime.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

class SendUmengEventV1Api(
    runtime: SandboxAppApiRuntime, info: ApiInfoEntity
) : AbstractAdSiteHandler(runtime, info)
