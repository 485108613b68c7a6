/*
 * Reports more-games UI events, meaning a box click, a list item click and a modal close, by
 * dispatching named API invocations to a host runtime. The target is the given environment or,
 * when that is null, the callback runtime from MoreGameManager. Each invocation is built against
 * fallbackRuntime, which defaults to DefaultApiRuntime when none is given.
 */
package app.sandbox.api

import app.platform.runtime.AppContext
import app.api.info.ApiInvokeInfo
import app.api.info.ApiInvokeResult
import app.host.HostProvider
import com.tt.miniapp.game.more.MoreGameManager

class MoreGamesBridge(environment: AdHost?, fallbackRuntime: AdHost?) {
    val fallbackRuntime: AdHost
    var runtime: AdHost? = null

    init {
        this.fallbackRuntime = fallbackRuntime ?: DefaultApiRuntime()
        this.runtime = environment
        if (environment == null) {
            runtime = MoreGameManager.inst().getCallbackApiRuntime()
        }
    }

    /**
     * Does nothing when no runtime was found, and the result of dispatch is discarded; the two
     * methods below follow the same pattern.
     */
    fun reportMiniGamesBoxClick(errorCode: Int, errorMsg: String?) {
        val api = OnClickToMiniGamesBoxApi.create()
        val environment = runtime
        if (environment != null) {
            environment.dispatch(
                ApiInvokeInfo.Builder.create(
                    fallbackRuntime,
                    "onClickToMiniGamesBox",
                    api.errCode(errorCode).errMsg(errorMsg).build()
                ).build()
            )
        }
    }

    fun reportMoreGamesItemClick(errorCode: Int, errorMsg: String?, from: String) {
        val api = OnClickMoreGamesListItemApi.create()
        val environment = runtime
        if (environment != null) {
            environment.dispatch(
                ApiInvokeInfo.Builder.create(
                    fallbackRuntime,
                    "onClickMoreGamesListItem",
                    api.errCode(errorCode).errMsg(errorMsg).from(from).build()
                ).build()
            )
        }
    }

    fun reportMoreGamesClose(from: String) {
        val api = OnMoreGamesModalCloseApi.create()
        val environment = runtime
        if (environment != null) {
            environment.dispatch(
                ApiInvokeInfo.Builder.create(
                    fallbackRuntime,
                    "onMoreGamesModalClose",
                    api.from(from).build()
                ).build()
            )
        }
    }

    /**
     * Answers the host from AppContext and acknowledges every dispatch with
     * ApiInvokeResult.DEFAULT without acting on it.
     */
    class DefaultApiRuntime : AdHost {
        override fun getEnvironment(): HostProvider {
            return AppContext.getInst().host
        }

        override fun dispatch(apiInvokeInfo: ApiInvokeInfo): ApiInvokeResult {
            return ApiInvokeResult.DEFAULT
        }
    }
}
