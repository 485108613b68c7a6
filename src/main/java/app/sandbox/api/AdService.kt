package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import app.sandbox.api.core.service.ad.model.callback.AdCallback
import app.sandbox.api.core.service.ad.model.param.AdParam

/**
 * The host's ads, as the ad APIs reach them: each request answers once through its callback, and
 * the ad's states go to the param's state listener.
 */
abstract class AdService(context: HostProvider) : ApiHandler<HostProvider>(context) {
    abstract fun loadBanner(param: AdParam, callback: AdCallback)

    abstract fun loadInterstitial(param: AdParam, callback: AdCallback)

    abstract fun playVideo(param: AdParam, callback: AdCallback)
}
