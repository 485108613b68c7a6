/*
 * Adds a new feature set to the chain and passes control on, provided the host's shortcut service
 * is supported.
 */
package chain.handler

import app.sandbox.api.Chain
import app.sandbox.api.ChainResult
import app.sandbox.api.Features
import app.sandbox.api.ShortcutManager

class FeatureHandler(chain: Chain, next: ChainHandler?) : ChainHandler(chain, next) {
    override fun process(mode: Mode?) {
        val shortcutManager = chain.host.getService(ShortcutManager::class.java)
        // Otherwise the chain ends here, and later handlers never run.
        if (!shortcutManager.isSupported()) {
            finish(ChainResult.FEATURE_UNSUPPORTED, null)
            return
        }
        chain.addFeature(Features.create())
        proceed(mode)
    }

    override fun reset() {
    }
}
