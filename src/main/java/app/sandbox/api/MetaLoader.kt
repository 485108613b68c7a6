package app.sandbox.api

import android.content.Context
import app.logging.Log2
import app.util.FileUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * The card packages on the phone: one directory per group under [dir], holding the group's
 * config.json, its templates and meta.json (the package's meta as the developer service gave it,
 * which MetaTemplateProvider reads). Online, a group not on the phone yet is fetched from the
 * developer service: its meta, then its package, unpacked into the group's directory. A preload reads a group's templates ahead into the store,
 * where its cards' opens take them.
 */
class MetaLoader(private val name: String, timeoutMs: Int, val context: Context, val dir: String) : CardTemplateProvider() {
    val metaProvider = MetaTemplateProvider()
    val store = OneCardStore(CardKeyBuilder())

    override fun getName() = name

    fun setOnline(online: Boolean) = metaProvider.setOnline(online)

    override fun isGroupAvailable(groupId: String, extraParamsHolder: ExtraParamsHolder?): Boolean {
        val config = File(getConfigPath(groupId, extraParamsHolder)!!)
        if (!config.isFile && metaProvider.online) {
            fetchPackage(groupId, extraParamsHolder?.extras?.firstOrNull() as? AppParams)
        }
        return config.isFile
    }

    /** The group's package as the developer service gives it, if its md5 is the meta's; the meta is kept beside it. */
    private fun fetchPackage(groupId: String, params: AppParams?) {
        val meta = metaProvider.fetchGroupMeta(context, groupId, false, params) ?: return
        val bytes = try {
            AppNetManager.get2(context, meta.paths.firstOrNull() ?: return, null).takeIf { it.isSuccessful }?.bytes
        } catch (e: Exception) {
            null
        } ?: return
        val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16).padStart(32, '0')
        if (md5 != meta.md5) {
            Log2.logWarn(name, "package of $groupId: md5 $md5 is not ${meta.md5}")
            return
        }
        val groupDir = getGroupDir(groupId, null)
        FileUtils.unzip(bytes.inputStream(), groupDir, true)
        File(groupDir, "meta.json").writeText(JSONObject().put("code", 0).put("data", JSONObject()
            .put("pkg_paths", JSONArray(meta.paths)).put("pkg_md5", meta.md5)
            .put("verify_url", meta.verifyUrl ?: "").put("inner_developer", if (meta.innerDeveloper) 1 else 0)).toString())
    }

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
