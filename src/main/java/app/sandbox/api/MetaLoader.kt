package app.sandbox.api

import android.content.Context
import java.io.File

/**
 * The card packages on the phone: one directory per group under [dir], holding the group's
 * config.json, its templates and meta.json (the package's meta as the developer service gave it,
 * which MetaTemplateProvider reads). A preload reads a group's templates ahead into the store,
 * where its cards' opens take them.
 */
class MetaLoader(private val name: String, timeoutMs: Int, context: Context, val dir: String) : CardTemplateProvider() {
    val metaProvider = MetaTemplateProvider()
    val store = OneCardStore(CardKeyBuilder())

    override fun getName() = name

    fun setOnline(online: Boolean) = metaProvider.setOnline(online)

    override fun isGroupAvailable(groupId: String, extraParamsHolder: ExtraParamsHolder?) =
        File(getConfigPath(groupId, extraParamsHolder)!!).isFile

    override fun getGroupDir(groupId: String, extraParamsHolder: ExtraParamsHolder?): String = File(dir, groupId).path

    /** The group's package meta, null when the group has none on the phone. */
    fun loadMeta(groupId: String): PackageMeta? {
        val file = File(getGroupDir(groupId, null), "meta.json")
        return if (file.isFile) metaProvider.parseGroupMeta(file.readText()) else null
    }

    /** Reads every card of each group there is into the store; returns the groups read. */
    fun preload(groupIds: List<String>): List<String> = groupIds.filter { groupId ->
        val config = if (isGroupAvailable(groupId, null)) loadGroupConfig(groupId, null) else null
        config?.cards?.values?.forEach { card ->
            loadTemplateByCardConfig(groupId, card, null)?.let { store.put(groupId, card.getAppId(), it) }
        }
        config != null
    }
}

/** The loaders a card is looked for in, in order. */
interface MetaLoaderGroup {
    val loaders: List<MetaLoader>

    /** Reads the groups ahead, off the main thread; the listener (if any) hears of the groups none of them has. */
    fun preload(groupIds: List<String>, listener: com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener?)
}

class MetaLoaderGroupImpl(override val loaders: List<MetaLoader>) : MetaLoaderGroup {
    override fun preload(groupIds: List<String>, listener: com.tt.miniapphost.appbase.listener.MiniAppPreloadListCheckListener?) {
        ThreadUtils.runOnBackground(Runnable {
            val read = loaders.flatMap { it.preload(groupIds) }
            val missing = groupIds - read.toSet()
            if (missing.isNotEmpty()) {
                listener?.onPreloadMiniAppListInvalid("no package of $missing")
            }
        })
    }
}
