/*
 * Decides whether and how a desktop shortcut for the current app is added, using a config with an
 * enable flag and an app list to choose among plain dispatch through ShortcutManager2, update
 * checks and install checks through ApkShortcutManager, and an install guide dialog. loadConfig
 * runs once per instance and fills enableConfig and appList; checkShortcutEnabled and
 * addShortcutWithUpdate call it before reading either field, and hasAddedIcon and addShortcut
 * reach it through checkShortcutEnabled. Outcomes reach callers as integer result codes or
 * ShortcutCallback info and errors, and hasAddedIcon keeps its first answer in iconAdded for
 * reuse.
 */
package app.sandbox.api

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import app.base.schema.SchemaInfo
import app.plugin.manager.BdpManager
import app.core.util.settings.SettingsManager
import app.ui.dialog.ContentViewBuilder
import app.ui.dialog.GuideDialog
import app.ui.dialog.GuideDialogBuilder
import app.ui.dialog.TextButtonProps
import app.ui.dialog.ViewBuilder
import app.sandbox.api.bridge.ui.dialog.widget.TextItem
import com.bytedance.bdp.pluginapp.R
import org.json.JSONArray
import org.json.JSONObject

class DesktopShortcutHandler(context: AppContext) :
  ShortcutManager(context) {
  /**
   * Holds the local config when one exists, otherwise the remote one; appList below always comes
   * from the remote config, so the two may come from different sources.
   */
  private var enableConfig: JSONObject? = null
  private var appList: JSONArray? = null
  private var bridge: SingletonHolder? = null
  private var initialized: Boolean = false
  /**
   * Null means not yet computed; once hasAddedIcon sets it, later calls answer from it without
   * checking again.
   */
  private var iconAdded: Boolean? = null
  private val requestHandler by lazy {
    ShortcutManager2(
      context
    )
  }
  private val shortcutManager by lazy {
    ApkShortcutManager(
      context
    )
  }

  /**
   * Builds and shows the guide dialog on a ThreadUtils task; only a result of button type 1 starts
   * checkUpdate, with no callback, and cancelling does nothing.
   */
  public override fun showInstallGuide(request: ShortcutCheckRequest) {
    ThreadUtils.execute(Runnable {
      val context = context
      val callback: GuideDialogCallback = object : GuideDialogCallback {
        override fun onResult(btnType: Int) {
          if (btnType == 1) {
            checkUpdate(request, null)
          }
        }

        override fun onCancel() {
        }
      }
      // Throws if no activity is current, since the dialog strings and views need one.
      val activity: Activity = context.currentActivity!!
      val titleText = activity.getString(R.string.bdpapp_m_micro_apk_guide_title)
      // title
      val title = GuideDialogBuilder.createTitle(activity, titleText)
      val titlePosition = ViewBuilder(title)
      // content
      val contentText =
        activity.getString(R.string.bdpapp_m_micro_apk_guide_content)
      val content = ContentViewBuilder(GuideDialogBuilder.createItems(activity, arrayOf(contentText)), true, Gravity.CENTER)
      // 确定
      val okbtnTitle = activity.getString(R.string.bdpapp_m_micro_apk_confirm)
      val okProps: TextButtonProps = TextItem.Builder()
        .setText(okbtnTitle)
        .setTextColor(ContextCompat.getColor(activity, R.color.bdpapp_m_black_1))
        .setTextSize(activity.getResources().getDimension(R.dimen.bdpapp_m_text_size_16))
        .build()
      val okbtn = ViewBuilder(okProps)
      // 取消
      val cancelbtnTitle = activity.getString(R.string.bdpapp_m_micro_apk_cancel)
      val cancelProps: TextButtonProps = TextItem.Builder()
        .setText(cancelbtnTitle)
        .setTextSize(activity.getResources().getDimension(R.dimen.bdpapp_m_text_size_16))
        .setTextColor(ContextCompat.getColor(activity, R.color.bdpapp_m_black_1))
        .build()
      val cancelbtn = ViewBuilder(cancelProps)
      val builder = GuideDialogBuilder(titlePosition, content, activity, okbtn, cancelbtn)
      GuideDialog.create(builder, ResultCallbackAdapter(callback))
    })
  }

  public override fun checkShortcutEnabled(request: ShortcutCheckRequest, callback: ShortcutCheckCallback?) {
    loadConfig()
    // A loaded config must hold an integer enable field, because getInt throws when the key is
    // missing; a null config gives null instead.
    val enable = if (this.enableConfig != null) this.enableConfig!!.getInt("enable") else null
    // Checked in order: a missing or disabled config, or no host app id, gives 8; an app in the
    // list gives 10 when not installed, otherwise the download info lookup decides; any other app
    // gives 1.
    if (enable == null || enable != 1 || !this.hasHostAppId()) {
      callback?.onResult(8)
    } else if (isInAppList(request.appId)) {
      if (!shortcutManager.isInstalled(request)) {
        callback?.onResult(10)
      } else {
        shortcutManager.fetchDownloadInfo(request, callback)
      }
    } else {
      callback?.onResult(1)
    }
  }

  public override fun createShortcutEntity(): ShortcutEntity {
    val currentAppInfo = context.appInfo
    val builder: ShortcutEntity.Builder = ShortcutEntity.Builder()
      .setAppId(if (currentAppInfo.appId != null) currentAppInfo.appId else "")
      .setAppName(currentAppInfo.appName)
      .setPageName(currentAppInfo.pageName)
      .setHostAppId((BdpManager.getInst().getService(AppInfoService::class.java).hostInfo as EnvConfig).appId)

    // 添加参数
    val extra = HashMap<String?, Any?>()
    extra.put("launch_from", "desktop")
    extra.put("location", "short_cut")

    // 適配Navigate
    val jsonResultProvider = context.getService(JsonResultProvider::class.java)
    // Looked up at bdp_navigate_scene.scene_list.desktop in the JSON from JsonResultProvider.
    var sceneId: String? = null
    val tmaJson: JSONObject? = jsonResultProvider.buildJson(null, false)
    if (tmaJson != null) {
      val navigateScene = tmaJson.optJSONObject("bdp_navigate_scene")
      if (navigateScene != null) {
        val sceneObject = navigateScene.optJSONObject("scene_list")
        if (sceneObject != null) {
          sceneId = sceneObject.optString("desktop")
        }
      }
    }
    // optString yields an empty string for a missing key, so this catches both that and a null
    // scene, falling back to the fixed default.
    if (TextUtils.isEmpty(sceneId)) {
      sceneId = "991020"
    }
    val route = SchemaInfo.Builder()
      .setAppId(currentAppInfo.appId)
      .setAppType(if (currentAppInfo.type == 2) SchemaInfo.ApplicationType.MICROGAME else SchemaInfo.ApplicationType.MICROAPP)
      .setExtra(extra)
      .setScene(sceneId)
      .build()
    builder.setSchema(route.toSchema() ?: "")
    return builder.build()
  }

  override fun hasAddedIcon(callback: ShortcutInstalledCallback) {
    val addedIcon = iconAdded
    if (addedIcon != null) {
      callback.onResult(addedIcon)
      return
    }
    checkShortcutEnabled(ShortcutCheckRequest(context.appInfo.appId, 0), object : ShortcutCheckCallback {
      override fun onResult(result: Int) {
        // The icon counts as added only when the check returns 9, the app is in the list and the
        // config's pangle flag is 1; for example, a result of 10 caches false. enableConfig is
        // already loaded here, because checkShortcutEnabled runs loadConfig before it calls back.
        val pangleLaunchStatus = result == 9 && isInAppList(context.appInfo.appId) && enableConfig != null && enableConfig!!.optInt("pangle") == 1
        iconAdded = pangleLaunchStatus
        callback.onResult(iconAdded!!)
      }
    })
  }

  /**
   * Scans the remote app list linearly; a missing list or null app id gives false.
   */
  private fun isInAppList(appId: String?): Boolean {
    if (appList != null && appId != null) {
      val length = appList!!.length()
      for (i in 0..<length) {
        if (appId == appList!!.getString(i)) {
          return true
        }
      }
    }
    return false
  }

  public override fun addShortcut(request: ShortcutRequest, callback: ShortcutCallback?) {
    checkShortcutEnabled(ShortcutCheckRequest(request.getShortcutEntity().id, request.getType()), object : ShortcutCheckCallback {
      override fun onResult(result: Int) {
        // Results 9 and 11 both report success without a new request, flagging the second field
        // only for 11; any other result hands the request to ShortcutManager2.
        if (result == 9 || result == 11) {
          callback?.onShortcutInfo(ShortcutCallback.ShortcutInfo(true, result == 11))
        } else {
          requestHandler.runRequest(request, callback)
        }
      }
    })
  }

  public override fun hasHostAppId(): Boolean {
    // The nullable cast and safe call make missing host info or an empty host app id count as
    // absent.
    return !TextUtils.isEmpty((BdpManager.getInst().getService(AppInfoService::class.java).hostInfo as EnvConfig?)?.appId)
  }

  override fun setBridge(bridge: SingletonHolder) {
    this.bridge = bridge
  }

  override fun addShortcutWithUpdate(request: ShortcutRequest, callback: ShortcutCallback?) {
    loadConfig()
    val enable = if (this.enableConfig != null) this.enableConfig!!.getInt("enable") else null
    // With the feature off or the current app outside the list, the request is dispatched
    // directly, with no update check.
    if (enable == null || enable != 1 || !isInAppList(context.appInfo.appId)) {
      dispatchRequest(request, callback)
    } else checkUpdate(ShortcutCheckRequest(request.getShortcutEntity().id, request.getType()), object : ShortcutCheckCallback {
      override fun onResult(result: Int) {
        // 5 or 9 finish with no info, 11 is reported as an update denial, and anything else marks
        // the request as updated before dispatching it.
        if (result == 5 || result == 9) {
          callback?.onShortcutInfo(null)
        } else if (result == 11) {
          callback?.onShortcutError(ShortcutCallback.ShortcutError.UPDATE_DENY)
        } else {
          request.setUpdated(true)
          dispatchRequest(request, callback)
        }
      }
    })
  }

  override fun getBridge(): SingletonHolder? {
    return bridge
  }

  override fun release() {
    shortcutManager.finishPending()
  }

  public override fun dispatchRequest(request: ShortcutRequest, callback: ShortcutCallback?) {
    if (!hasHostAppId()) {
      callback?.onShortcutError(ShortcutCallback.ShortcutError.FEATURE_UNSUPPORTED)
      return
    }
    val entity = request.getShortcutEntity()
    // An already installed target finishes with no info and is never queued.
    if (!shortcutManager.isInstalled(ShortcutCheckRequest(entity.id, request.getType()))) {
      requestHandler.enqueue(request, callback)
    } else {
      callback?.onShortcutInfo(null)
    }
  }

  private fun loadConfig() {
    if (initialized) {
      return
    }
    // Set before reading, so the config is read at most once per instance, even when both sources
    // return null.
    initialized = true
    val jsonProvider = BdpManager.getInst().getService(ConfigService::class.java)
    val localShortcutConfig = jsonProvider.getJsonData()?.optJSONObject("bdp_add_desktop_icon_with_apk")
    val remoteConfig: JSONObject? = SettingsManager.getInstance()
      .getSettings(context.applicationContext)
      .optJSONObject("bdp_add_desktop_icon_with_apk")
    this.enableConfig = localShortcutConfig ?: remoteConfig
    this.appList = remoteConfig?.optJSONArray("app_list")
  }

  // 查詢micro APK添加桌面更新
  fun checkUpdate(request: ShortcutCheckRequest, callback: ShortcutCheckCallback?) {
    // Uses the same code 8 as checkShortcutEnabled when there is no host app id, before any
    // request is submitted.
    if (!hasHostAppId()) {
      callback?.onResult(8)
      return
    }
    shortcutManager.submitRequest(request, callback)
  }
}
