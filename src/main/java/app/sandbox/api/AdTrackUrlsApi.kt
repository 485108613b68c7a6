/*
 * Concrete handler for AD_TRACK_URLS; all behaviour comes from AdTrackUrlsApiHandler.
 */
package app.sandbox.api

import app.api.info.ApiInfoEntity

/**
 * Analytics creates one per call through this constructor.
 */
internal class AdTrackUrlsApi constructor(sandboxAppApiRuntime: AdHost,
                                             apiInfoEntity: ApiInfoEntity) : AdTrackUrlsApiHandler(sandboxAppApiRuntime, apiInfoEntity)
