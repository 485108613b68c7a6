/*
 * Asks the permission checker about the chain's permissions on the current activity. A grant or a
 * retry continues the chain, and a denial ends it.
 */
package chain.handler

import app.sandbox.api.Chain
import app.sandbox.api.ChainResult
import app.sandbox.api.PermissionChecker

class PermissionHandler(chain: Chain, next: ChainHandler?) : ChainHandler(chain, next) {

    override fun process(mode: Mode?) {
        PermissionChecker.check(
            chain.host.getCurrentActivity(),
            chain.permissions,
            object : PermissionChecker.Callback {

                override fun onGranted() {
                    proceed(mode)
                }

                override fun onDenied(deniedCount: Int) {
                    // A denied count of 0 gives PERMISSION_DENY, and any other count, such as 2,
                    // gives ROM_PERMISSION_DENY.
                    val code = if (deniedCount == 0)
                        ChainResult.PERMISSION_DENY
                    else
                        ChainResult.ROM_PERMISSION_DENY
                    finish(code, null)
                }

                // A retry continues the chain exactly like a grant.
                override fun onRetry() {
                    proceed(mode)
                }
            },
        )
    }

    override fun reset() {
    }
}
