/*
 * Opens and preloads card apps from schema strings. preloadMiniAppInfo parses each entity's schema
 * into a card request and hands the group ids to a meta loader. openApp sorts a schema into a
 * match type; for a parsed card request it sets up a PageCardController, bridge, options and
 * scripts in a OneCardLoader and starts it through LoaderStarter. Any other schema is reported as
 * an error through metrics, the tracker and the status listener. Both paths share one cached
 * MetaLoader from obtainMetaLoader, whose online flag is taken from the caller's parameters and
 * defaults to true.
 */
package app.sandbox.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.host.common.entity.PreLoadAppEntity
import app.sandbox.api.bridge.BridgeApi
import app.lynx.bridge.DelegatingBridge
import app.sandbox.api.card.loader.task.LoaderStarter
import app.logging.Log2
import app.plugin.manager.BdpManager
import com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener
import java.io.File
import kotlin.jvm.internal.Ref

class OneCardAppProvider : AppProviderBase() {

    /**
     * Cached across calls; stays null until obtainMetaLoader first runs.
     */
    @JvmField
    var metaLoader: MetaLoader? = null;

    override fun findSupportedTypes(): Array<String> = arrayOf("11")

    override fun preloadMiniAppInfo(
        appList: MutableList<PreLoadAppEntity>?,
        generalParamsMap: MutableMap<String, String>?,
        listener: MiniAppPreloadListCheckListener?
    ) {
        val service: ContextService = BdpManager.getInst().getService(ContextService::class.java)
        val application: Application = service.application
        val context: Context = application.applicationContext

        // A null or empty list notifies the listener, reports a preload error with code 1 and
        // preloads nothing.
        if (appList.isNullOrEmpty()) {
            listener?.onPreloadMiniAppListInvalid("appList is empty or null")
            OneCardMetrics.report(context, "oc_preload_error", 1, null)
            return
        }

        // A missing map or key means online; any runtime exception while reading it also falls
        // back to true.
        val online: Boolean = try {
            generalParamsMap?.get("META_ONLINE")?.toBoolean() ?: true
        } catch (e: RuntimeException) {
            true
        }

        val metaLoader = obtainMetaLoader(context, online)
        // Entities whose schema does not parse add null, and filterNotNull drops them before
        // preloading, so three entities with one unparsable schema preload two group ids.
        val schemaList: MutableList<String?> = ArrayList(appList.size)
        for (appEntity in appList) {
            val cardRequest = CardUriParser.parseCardRequest(Uri.parse(appEntity.schema))
            schemaList.add(cardRequest?.groupId)
        }
        metaLoader.preload(schemaList.filterNotNull(), null)
    }

    override fun openApp(
        schema: String?,
        pushParams: ParamMap?,
        statusListener: StatusListener?
    ): CardController? {
        Log2.logInfo("OneCardApp", "open: $schema")
        val service: ContextService = BdpManager.getInst().getService(ContextService::class.java)
        val application: Application = service.application
        val context: Context = application.applicationContext
        // A null schema reports an open error with code 1 and returns no controller at all.
        schema ?: run {
            //失败逻辑
            OneCardMetrics.report(context, "oc_open_error", 1, null)
            return null
        }
        val cardController = PageCardController()

        // A missing "key_extras" entry gives true, but a Bundle that lacks META_ONLINE gives
        // false, since Bundle.getBoolean defaults to false; a failed cast to Bundle falls back to
        // true.
        val online = try {
            val extras = pushParams?.takeIf { it.containsKey("key_extras") }
                ?.get("key_extras") as Bundle?
            extras?.getBoolean("META_ONLINE") ?: true
        } catch (e: RuntimeException) {
            true
        }

        // The engine is loaded on demand before the meta loader is obtained and the card is
        // started.
        val plugin = BdpManager.getInst().getService(EngineLoader::class.java)
        if (!plugin.isReady) {
            plugin.load(context)
        }
        val metaLoader = obtainMetaLoader(context, online)

        val holder: HostHolder? = pushParams?.takeIf {
            it.containsKey("key_app_container")
        }?.get("key_app_container") as HostHolder?

        val cardParams = pushParams as? CardParams

        val bridge: BridgeApi
        val options: CardOptions
        val jsSource: Array<String>
        // Params that are not CardParams get a delegating bridge, default options and the bundled
        // core script from assets.
        if (cardParams == null) {
            bridge = DelegatingBridge()
            options = CardOptions()
            jsSource = arrayOf("assets://bdlynx_core.js")
        } else {
            bridge = cardParams.bridge()
            options = cardParams.options()
            jsSource = cardParams.scripts()
        }

        // Prefers the holder's activity and falls back to the root view's context if that is an
        // Activity; otherwise the value stays null.
        val activityContext = holder?.activity
            ?: holder?.rootView?.context as? Activity

        val container = holder?.rootView


        val uri = Uri.parse(schema)
        // type 2: a one-card template was found, type 1: a lynx or js url
        val match: SchemaMatch = if ("microapp" == uri.authority) {
            val request = CardUriParser.parseCardRequest(uri)
            if (request != null) {
                SchemaMatch().apply {
                    type = 2
                    cardRequest = request
                }
            } else {
                SchemaMatch.empty()
            }
        } else if ("sslocal" == uri.scheme && "lynxview" == uri.authority && uri.query != null) {
            if (uri.query != null) {
                SchemaMatch().apply {
                    type = 1
                }
            } else {
                SchemaMatch.empty()
            }
        } else if (CardUriParser.isJsUrl(uri)) {
            SchemaMatch().apply {
                type = 1
            }
        } else {
            SchemaMatch.empty()
        }

        val type = match.type
        val cardRequest = match.cardRequest
        // Only a type 2 match carrying a parsed request starts loading; type 1 and empty matches
        // both take the not-found branch, which reports metric code 3 and a StatusError with code
        // 2.
        if (type == 2 && cardRequest != null) {
            Log2.logDebug("OneCardApp", "onFindOneCard")
            OneCardTracker.reportSchemaOpenSuccess(schema, cardRequest.groupId, cardRequest.cardId)
            // The container is cleared before the loader gets it, so the card renders into an
            // empty view.
            if (container != null) {
                cardController.container = container
                container.removeAllViews()
            }
            OneCardTracker.reportTemplateObtainStart(cardRequest.groupId, cardRequest.cardId)
            // Lifecycle events are bridged only when a listener was supplied.
            if (statusListener != null) {
                cardController.eventHandler = CardEventBridge(statusListener)
            }
            val loader = OneCardLoader(
                cardRequest,
                Ref.ObjectRef<Activity?>().apply { element = activityContext },
                bridge,
                cardController,
                options,
                jsSource,
                context,
                statusListener,
                container
            )
            LoaderStarter.start(metaLoader, cardRequest, loader)
        } else {
            Log2.logDebug("OneCardApp", "onNotFound")
            OneCardTracker.reportSchemaOpenFail(schema, "Unknown Template")
            OneCardMetrics.report(context, "oc_open_error", 3, null)
            statusListener?.onError(StatusError(2, "unknown schema", null))
        }
        // The controller is returned on both the success and the not-found path, so callers get a
        // non-null controller for any non-null schema.
        return cardController
    }

    /**
     * Creates the MetaLoader on first use, backed by an "onecard-meta" folder under the cache
     * directory, and keeps it in the field for later calls. setOnline changes that shared
     * instance, so the flag from the most recent call applies. Each call wraps it in a new group
     * of one loader.
     */
    fun obtainMetaLoader(context: Context, online: Boolean): MetaLoaderGroup {
        val loader = this.metaLoader ?: run {
            val path = File(context.cacheDir.path, "onecard-meta").path
            val metaLoader = MetaLoader("com/bytedance/bdp/app/onecard/provider/meta", 4000, context, path)
            this.metaLoader = metaLoader
            metaLoader
        }
        loader.setOnline(online)
        val loaders = listOf<MetaLoader>(loader)
        return MetaLoaderGroupImpl(loaders);
    }

}
