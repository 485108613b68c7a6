/*
 * Holds the launch state of a mini-app and derives its attributes from two mutable sources:
 * launchInfo, a PkgConfig, and sceneInfo, a SceneInfo. Both are set through the setters or the
 * public fields. Most properties are computed on each read, so they reflect whichever sources are
 * set at that moment. While a source is null they fall back to empty strings, zero or false.
 * Subclasses supply extraParams and isValid and may override most of the derived values.
 */
package app.sandbox.api

import app.logging.Log2
import app.util.SceneInfo
import app.plugin.manager.PluginManager
import java.util.UUID
import org.json.JSONObject

abstract class AppInfo {
    @JvmField
    var launchInfo: PkgConfig? = null
    @JvmField
    var sceneInfo: SceneInfo? = null

    /** The host's gold float button that the mini-app asked to show (callHostMethod), once set. */
    private var floatBtnInfo: String? = null

    fun getFloatBtnInfo(): String? = floatBtnInfo

    fun setFloatBtnInfo(info: String?) {
        floatBtnInfo = info
    }

    abstract val extraParams: JSONObject?

    abstract val isValid: Boolean

    val placeholder: String?
        get() = null

    open val adParams: JSONObject
        get() {
            // Only a Map under the ad_params custom param becomes a JSON object. Any other value,
            // a missing scene or a conversion failure yields a fresh empty JSONObject.
            val adParams: Any? = sceneInfo?.getCustomParams()?.get("ad_params")
            var result: JSONObject? = null
            try {
                if (adParams is Map<*, *>) {
                    result = JSONObject(adParams)
                }
            } catch (e: Exception) {
                Log2.logDebug("AppInfo", e)
            }
            return result ?: JSONObject()
        }

    open val appId: String?
        get() = sceneInfo?.getAppId()

    /** Whether this mini-app is the game center (getMoreGamesInfo): its launch param game_center is "1". */
    open val isGameCenter: Boolean
        get() = sceneInfo?.getLaunchParams()?.get("game_center")?.toString() == "1"

    /** The game the game center was opened for: the launch param launch_app_id. */
    open val launchAppId: String?
        get() = sceneInfo?.getLaunchParams()?.get("launch_app_id")?.toString()

    open val version: Int
        get() = 0

    open val type: Int
        get() {
            // launchInfo's tech type wins; the tech_type launch param, defaulting to "0", is
            // parsed only when launchInfo gives no value. A non-numeric param such as "x" makes
            // toInt throw, which is caught, so type stays 0.
            val techType: String = sceneInfo?.getLaunchParams()?.get("tech_type")?.toString() ?: "0"
            var type = 0
            try {
                type = launchInfo?.getTechType() ?: techType.toInt()
            } catch (ignore: Exception) {
            }
            return type
        }

    open val appKey: String
        get() = launchInfo?.getAppKey() ?: ""

    open val appPath: String?
        get() = launchInfo?.getAppPath()

    open val appName: String
        get() = launchInfo?.getAppName() ?: ""

    open val pageName: String
        get() = launchInfo?.getPageName() ?: ""

    open val startTime: Long
        get() = launchInfo?.getStartTime() ?: 0L

    open val bdpLog: String
        get() = sceneInfo?.getLaunchParams()?.get("bdp_log")?.toString() ?: ""

    open val launchFrom: String
        get() = sceneInfo?.getLaunchParams()?.get("launch_from")?.toString() ?: ""

    open val subScene: String
        get() = sceneInfo?.getLaunchParams()?.get("sub_scene")?.toString() ?: ""

    /**
     * Six characters of a random UUID followed by the current milliseconds, e.g. "3f2a9c" +
     * "1234567890123". Being lazy, it is computed once per instance and then kept.
     */
    open val sessionId: String by lazy {
        UUID.randomUUID().toString().substring(0, 6) + System.currentTimeMillis()
    }

    open val traceId: String? get() = launchInfo?.getTraceId()

    // Falls back to the scene mapped from launchFrom when no scene is set
    open val hostScene: String
        get() {
            val scene: String? = sceneInfo?.getScene()
            // The launchFrom mapping is consulted only when the scene is null or empty. If
            // launchFrom is empty or the transformer returns nothing, the result is the original
            // scene, or "" when it was null. The StringTransformer service is dereferenced with
            // !!, so it has to be registered.
            if (scene.isNullOrEmpty()) {
                val from = launchFrom
                if (!from.isNullOrEmpty()) {
                    val hostScene: String? = PluginManager.getInstance()
                        .getService(StringTransformer::class.java)!!
                        .transform(from)
                    if (!hostScene.isNullOrEmpty()) {
                        return hostScene
                    }
                }
            }
            return scene ?: ""
        }

    open val businessTag: String
        get() = ""

    /**
     * Whether the mini-app may keep 50 MB of saved files rather than 10 MB; no launch gives it.
     */
    open fun hasLargeFileQuota(): Boolean = false

    open val packageName: String
        get() = ""

    open val sourceType: Int
        get() = launchInfo?.getSourceType() ?: 0

    val launchInfoValue: PkgConfig?
        get() = launchInfo

    /** True while the launch carries no meta sequence id. */
    fun isSeqIdEmpty(): Boolean = launchInfo?.seqId.isNullOrEmpty()

    fun setLaunchInfo(config: PkgConfig?) {
        launchInfo = config
    }

    fun setSceneInfo(value: SceneInfo?) {
        sceneInfo = value
    }

    open val sceneTypeName: String
        get() {
            // With no sceneInfo or no scene type, the name of SceneInfo.SceneType.current is
            // reported.
            val type = sceneInfo?.getSceneType() ?: SceneInfo.SceneType.current
            return type.name
        }

    open val schema: String?
        get() = sceneInfo?.getSchema()

    open val isOffline: Boolean
        get() = sceneInfo?.isOffline() ?: false

    val sceneInfoValue: SceneInfo?
        get() = sceneInfo

    open val isSceneFlagSet: Boolean
        get() = sceneInfo?.isFlagSet() ?: false

    open val isNativeSceneType: Boolean
        get() = launchInfo?.getSceneType() == 1

    @Deprecated(message = "use by lynx temporarily", replaceWith = ReplaceWith("true"))
    val isLynxScene: Boolean
        get() = launchInfo?.getTechType() == 9 || type == 9
}
