/*
 * Fetches package metadata (paths, md5, verify URL, inner-developer flag) for a single card or a
 * card group from a meta server and parses it into PackageMeta. fetchGroupMeta picks the card
 * route when isCard is true and the group route otherwise. Both routes build a URL on
 * resolveBaseUrl(online) with addCommonParams, call AppNetManager.get2 and hand the body to the
 * matching parser. Network or parse failures come back as null plus a warning instead of an
 * exception. The online flag, set directly or through setOnline, decides the host for all later
 * requests.
 */
package app.sandbox.api

import android.content.Context
import android.net.Uri
import app.util.FileUtils
import app.logging.Log2
import org.json.JSONObject
import java.io.IOException

/**
 * 获取组 metaInfo 和 packageInfo
 */
open class MetaTemplateProvider {

    @JvmField
    var online: Boolean = true

    open fun fetchGroupMeta(
        context: Context,
        groupId: String,
        isCard: Boolean?,
        asyncParams: AppParams?,
    ): PackageMeta? {
        // A null isCard counts as false and takes the group route.
        val pkgMeta = if (isCard == true) {
            val cardMetaUrl: String = buildCardMetaUrl(groupId, asyncParams)
            // Only IOException is caught on this route; the group route below catches any
            // Throwable.
            val response: HttpResponse? = try {
                AppNetManager.get2(context, cardMetaUrl, null)
            } catch (err: IOException) {
                Log2.logError(TAG, err.message)
                null
            }
            if (response != null && response.isSuccess()) {
                (response.inputStream())?.run {
                    try {
                        parseCardMeta(FileUtils.readStream(this), groupId)
                    } catch (e: Exception) {
                        null
                    }
                }
            } else {
                null
            }
        } else {
            val appVersion: String? = asyncParams?.version
            val developerId: String? = asyncParams?.developerId
            val baseUrl = resolveBaseUrl(online) + "/api/card/group_meta"
            val param = JSONObject()
            param.put("groupid", groupId)
            if (appVersion != null) {
                param.put("version", appVersion)
            }
            if (developerId != null) {
                param.put("developer_id", developerId)
            }
            addCommonParams(param, asyncParams)

            // Copies each JSON entry into a string map in the order keys() gives, e.g. group g1
            // with version 2 yields
            // group_meta?groupid=g1&version=2&onecard_sdk_version=1.0.0&os=android plus aid and
            // app_version when present.
            val params = mutableMapOf<String, String>().apply {
                param.keys().forEach {
                    put(it, param.getString(it))
                }
            }

            val url: String = Uri.parse(baseUrl).buildUpon().apply {
                params.forEach {
                    appendQueryParameter(it.key, it.value)
                }
            }.toString()
            val response: HttpResponse? = try {
                AppNetManager.get2(context, url, null)
            } catch (err: Throwable) {
                Log2.logError(TAG, err.message)
                null
            }
            if (response != null && response.isSuccess()) {
                (response.inputStream())?.run {
                    try {
                        parseGroupMeta(FileUtils.readStream(this))
                    } catch (e: Exception) {
                        null
                    }
                }
            } else {
                null
            }
        }
        if (pkgMeta == null) {
            Log2.logWarn(
                TAG,
                "metaFetchInfo is null"
            )
        }
        return pkgMeta
    }

    /**
     * Expects code plus data holding pkg_paths, pkg_md5 and optional verify_url and
     * inner_developer. A nonzero code returns null, while malformed JSON or a missing required key
     * throws JSONException. inner_developer is true only above 0: 1 gives true, 0 or absent gives
     * false.
     */
    fun parseGroupMeta(json: String?): PackageMeta? {
        if (json == null) return null
        val result = JSONObject(json)
        val code = result.getInt("code")
        if (code != 0) {
            return null
        }
        val data = result.getJSONObject("data")
        val pkgPaths = data.getJSONArray("pkg_paths")
        // optString returns an empty string when verify_url is absent, so verifyUrl is never null
        // here.
        val verifyUrl = data.optString("verify_url")
        val innerDeveloper = data.optInt("inner_developer", 0) > 0
        val paths = mutableListOf<String>()
        for (i in 0 until pkgPaths.length()) {
            paths.add(pkgPaths.getString(i))
        }
        val md5 = data.getString("pkg_md5")
        return PackageMeta(paths, md5).also {
            it.verifyUrl = verifyUrl
            it.innerDeveloper = innerDeveloper
        }
    }

    /**
     * Same reply shape as parseGroupMeta, but only verify_url is read at data level; paths, md5
     * and inner_developer come from data.card_info keyed by cardId, so a reply without that id
     * throws.
     */
    fun parseCardMeta(json: String?, cardId: String): PackageMeta? {
        if (json == null) return null
        val result = JSONObject(json)
        val code = result.getInt("code")
        if (code != 0) {
            return null
        }
        val data = result.getJSONObject("data")
        val cardInfo = data.getJSONObject("card_info")
        val verifyUrl = data.optString("verify_url")
        val meta = cardInfo.getJSONObject(cardId)
        val innerDeveloper = meta.optInt("inner_developer", 0) > 0
        val pkgPaths = meta.getJSONArray("pkg_paths")
        val paths = mutableListOf<String>()
        for (i in 0 until pkgPaths.length()) {
            paths.add(pkgPaths.getString(i))
        }
        val md5 = meta.getString("pkg_md5")
        return PackageMeta(paths, md5).also {
            it.verifyUrl = verifyUrl
            it.innerDeveloper = innerDeveloper
        }
    }

    /**
     * Sends the whole request as one card_info query parameter holding JSON keyed by the card id,
     * e.g. card c1 with version 3 encodes
     * {"c1":{"version":"3","onecard_sdk_version":"1.0.0","os":"android"}} plus any common params.
     */
    fun buildCardMetaUrl(cardId: String, params: AppParams?): String {
        val version = params?.version
        val developerId = params?.developerId
        val baseUrl: String = resolveBaseUrl(online) + "/api/card/card_meta"
        val cfg = JSONObject().apply {
            if (version != null) {
                put("version", version)
            }
            if (developerId != null) {
                put("developer_id", developerId)
            }
            addCommonParams(this, params)
        }
        val appInfo = JSONObject().apply {
            put(cardId, cfg)
        }
        val queryParams = mutableMapOf<String, String>().apply {
            put("card_info", appInfo.toString())
        }
        return Uri.parse(baseUrl).buildUpon().apply {
            queryParams.forEach {
                appendQueryParameter(it.key, it.value)
            }
        }.toString()
    }

    /**
     * Shared by both routes: fixed SDK version and OS tags are always added, aid and app_version
     * only when asyncParams and that field are non-null.
     */
    fun addCommonParams(
        param: JSONObject,
        asyncParams: AppParams?
    ) {
        param.put("onecard_sdk_version", "1.0.0")
        param.put("os", "android")

        asyncParams?.aid?.let {
            param.put("aid", it)
        }
        asyncParams?.appVersion?.let {
            param.put("app_version", it)
        }
    }

    fun setOnline(online: Boolean) {
        this.online = online
    }

    /**
     * Online reads the system property onecard.meta.server and uses the built-in host only when it
     * is unset, so the server can be switched at runtime; offline always gives the fixed test
     * host. Each call logs which was chosen.
     */
    fun resolveBaseUrl(online: Boolean): String {
        return if (online) {
            Log2.logInfo(
                TAG,
                "meta request address: online"
            )
            System.getProperty("onecard.meta.server", "https://developer.service.example")
        } else {
            Log2.logInfo(
                TAG,
                "meta request address: boe"
            )
            "http://developer-boe.service.example"
        }
    }

    companion object {
        private const val TAG = "MetaTemplateProvider"
    }
}
