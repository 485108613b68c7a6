package app.sandbox.api

import app.platform.runtime.AppContext

/**
 * The ThreadedApiBase service of a card: it hands out the running mini-app and keeps the flag
 * the mini-app last set.
 */
class AppConfigServiceImpl(context: ApiContext2) : ThreadedApiBase(context), AppConfigService {
    @Volatile
    var flag = false
        private set

    override fun applyFlag(flag: Boolean) {
        this.flag = flag
    }

    override fun getConfig(): AppContext = host.runtime
}
