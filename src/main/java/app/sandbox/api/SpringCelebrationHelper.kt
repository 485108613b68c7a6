/*
 * Holds a process-wide fallback routing configuration, keyed by app id, that loads lazily, plus a
 * fixed SpringConfig. loadSettingsConfig parses the BDP_SPRING_FESTIVAL_CONFIG JSON once into a
 * meta host list and two per-app URL maps. hasFallbackUrl and getMetaHosts trigger that load,
 * while randomSuffixMetaUrl and requestFallbackUrl only read what has already been loaded.
 * requestFallbackUrl sends one GET to a randomly chosen fallback URL and records its timing and
 * response.
 */
package app.sandbox.api

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.api.fallback.FallbackRequestRecord
import app.lib.core.net.NetManager
import app.lib.log.Logger2
import app.util.SpringConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SpringCelebrationHelper {

    private const val TAG = "SpringCelebrationHelper"

    /**
     * Filled only by loadSettingsConfig and returned as-is by getMetaHosts, so callers get this
     * shared mutable list rather than a copy.
     */
    @JvmField
    val metaHosts = mutableListOf<String>()

    @JvmField
    val fallbackUrls = mutableMapOf<String, List<String>>()

    @JvmField
    val suffixMetaUrls = mutableMapOf<String, List<String>>()

    /**
     * Set to true only after a config that holds both meta_host and special_cfg has parsed without
     * error; while it is false, every load call tries again.
     */
    @Volatile
    @JvmField
    var settingsLoaded = false

    @JvmField
    val config: SpringConfig = SpringConfig().apply {
        key = "xbeYRjkH0W99quQ3"
        iv = "NipMTkJW2Paoy86T"
        secret =
            "T5Oq7XBakndiAZvOuxYmJ3hpF06TwgYrV9Xtkhn2khPxqMqc09ByJZ0lqFnbSqZyfBACvXKZH_2cblptbhNSOJJmrYpot4xN6XIAlL3oo34b_TVFoJ4cb-p1kXQTom_U-rYsvuI699TpQNPML62-DzXfO4yD28v0MOLIBoL93_8="
    }

    fun getConfig(): SpringConfig {
        return this.config
    }

    fun hasFallbackUrl(context: Context, appId: String?): Boolean {
        loadSettingsConfig(context)
        return fallbackUrls.containsKey(appId)
    }

    /**
     * Does not load settings itself, so it returns an empty string for an app id with no entry,
     * including when no load has run yet. Stored lists are never empty, so random() cannot fail
     * here.
     */
    fun randomSuffixMetaUrl(appId: String): String {
        val suffixMetaUrlList: List<String>? = suffixMetaUrls[appId]
        return if (suffixMetaUrlList != null) suffixMetaUrlList.random() else ""
    }

    @Throws(JSONException::class)
    fun requestFallbackUrl(appId: String, requestType: RouteMode): List<FallbackRequestRecord> {
        val list = mutableListOf<FallbackRequestRecord>()
        val urlList: List<String>? = fallbackUrls[appId]
        // Returns an empty list when no fallback URLs are stored for the app, and otherwise
        // exactly one record for a single URL picked at random.
        if (urlList != null) {
            val curl: String = urlList.random()
            val record = FallbackRequestRecord()
            record.url = curl
            record.startTime = System.currentTimeMillis()
            record.startElapsedTime = SystemClock.elapsedRealtime()
            val request = TmaRequest(curl, "GET", true)
            request.setConnectTimeout(6000)
            request.setReadTimeout(6000)
            request.setWriteTimeout(6000)
            val body = JSONObject()
            body.put("request_tag", requestType.name)
            request.setJsonBody(body)
            // The response is read right after this call, so the calling thread waits until the
            // request finishes or times out.
            val response = NetManager.getInst().request(request)
            Logger2.i(
                TAG,
                "doRequestFallbackUrl: ",
                request.getUrl(),
                " & value = ",
                response.getBody()
            )
            record.endTime = System.currentTimeMillis()
            record.endElapsedTime = SystemClock.elapsedRealtime()
            record.statusCode = response.getStatusCode()
            record.body = response.getBody()
            record.headers = response.getHeaders()
            record.stackTrace = Log.getStackTraceString(response.getThrowable())
            list.add(record)
        }
        return list
    }

    fun getMetaHosts(context: Context): List<String> {
        loadSettingsConfig(context)
        return metaHosts
    }

    fun loadSettingsConfig(context: Context?) {
        // Double-checked locking: the volatile flag lets later calls skip the lock, and the second
        // check stops two threads that both saw false from parsing twice and adding the meta hosts
        // twice.
        if (!settingsLoaded) {
            synchronized(this) {
                if (!settingsLoaded) {
                    Logger2.i(TAG, "loadSettingsConfig start")
                    try {
                        val springCelebrationConfig =
                            ConfigLoader.loadJson(context, ConfigKey.BDP_SPRING_FESTIVAL_CONFIG)
                        // If the config is missing or lacks either key, nothing is stored and the
                        // flag stays false, so the next call loads again.
                        if (springCelebrationConfig != null
                            && springCelebrationConfig.has("meta_host")
                            && springCelebrationConfig.has("special_cfg")
                        ) {
                            val metaHostArray = springCelebrationConfig.getJSONArray("meta_host")
                            var i = 0
                            val metaHostSize = metaHostArray.length()
                            while (i < metaHostSize) {
                                val raw: String? = metaHostArray.optString(i)
                                if (raw != null) {
                                    metaHosts.add(raw)
                                }
                                i++
                            }
                            val specialConfigs =
                                springCelebrationConfig.getJSONArray("special_cfg")
                            var j = 0
                            val cfgCount = specialConfigs.length()
                            while (j < cfgCount) {
                                val cfg: JSONObject? = specialConfigs.optJSONObject(j)
                                if (cfg != null) {
                                    val appId: String? = cfg.optString("app_id")
                                    val fallbackUrlArr = cfg.optJSONArray("fallback_url")
                                    // Entries with an empty app id or with a missing or empty URL
                                    // array are skipped, which keeps every stored list non-empty.
                                    // A later entry with the same app id replaces an earlier one.
                                    if (appId != null && appId.length > 0 && fallbackUrlArr != null && fallbackUrlArr.length() > 0) {
                                        fallbackUrls[appId] = toStringList(fallbackUrlArr)
                                    }
                                    val suffixMetaUrlArr = cfg.optJSONArray("suffix_meta_url")
                                    if (appId != null && appId.length > 0 && suffixMetaUrlArr != null && suffixMetaUrlArr.length() > 0) {
                                        suffixMetaUrls[appId] = toStringList(suffixMetaUrlArr)
                                    }
                                }
                                j++
                            }
                            settingsLoaded = true
                            Logger2.i(TAG, "loadSettingsConfig success")
                        }
                    } catch (e: Exception) {
                        // After any failure, all three collections are emptied so no half-loaded
                        // state remains, and the flag stays false so a later call can retry.
                        Logger2.e(TAG, e)
                        metaHosts.clear()
                        fallbackUrls.clear()
                        suffixMetaUrls.clear()
                    }
                }
            }
        }
    }

    /**
     * Turns each array element into a string in index order; both URL arrays go through this.
     */
    fun toStringList(array: JSONArray): List<String> {
        val urls = ArrayList<String>()
        var i = 0
        val len = array.length()
        while (i < len) {
            val value: String? = array.optString(i)
            if (value != null) {
                urls.add(value)
            }
            i++
        }
        return urls
    }

}
