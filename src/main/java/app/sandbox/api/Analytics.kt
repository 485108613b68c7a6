package app.sandbox.api

import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import android.media.MediaMetadataRetriever
import android.util.Log
import app.logging.Log2

/**
 * The table from API name to handler class, keyed by the ApiInfoEntity of each API, and the
 * report of an exception that a handler threw.
 */
object Analytics {
    private val handlers: Map<String, Pair<ApiInfoEntity, (SandboxAppApiRuntime, ApiInfoEntity) -> ApiHandler2>> =
        listOf<Pair<ApiInfoEntity, (SandboxAppApiRuntime, ApiInfoEntity) -> ApiHandler2>>(
            ApiRegistry2.SHOW_TOAST to ::ShowToastHandler,
            // dialogs, action sheet, text
            ApiRegistry2.SHOW_MODAL to ::ShowModalHandler,
            ApiRegistry2.SHOW_ACTION_SHEET to ::ActionSheetApi,
            ApiRegistry.measureText to ::MeasureTextApi,
            ApiRegistry.setNavigationBarTitle to ::SetNavigationBarTitleApi,
            ApiRegistry.setNavigationBarColor to ::SetNavigationBarColorApi,
            ApiRegistry.createCanvasEnvSync to ::CreateCanvasEnvSyncApi,
            ApiRegistry.setTabBarBadge to ::SetTabBarBadgeApi,
            ApiRegistry.removeTabBarBadge to ::RemoveTabBarBadgeApi,
            ApiRegistry.showTabBarRedDot to ::ShowTabBarRedDotApi,
            ApiRegistry.hideTabBarRedDot to ::HideTabBarRedDotApi,
            ApiRegistry.setTabBarItem to ::SetTabBarItemApi,
            ApiRegistry.hideTabBar to ::HideTabBarApi,
            ApiRegistry.getMenuButtonBoundingClientRect to ::TitleBarRectApi,
            // the interactive buttons over a game
            FrontEndApis.CREATE_INTERACTIVE_BUTTON to ::CreateInteractiveButtonApi,
            // the game center's more games, and the more-games banner over a game
            FrontEndApis.GET_MORE_GAMES_INFO to ::MoreGamesInfoApi,
            FrontEndApis.OPERATE_GAME_BANNER to ::GameBannerApi,
            // storage: key-value storage
            ApiRegistry.setStorage to ::SetStorageApi,
            ApiRegistry.setStorageSync to ::SetStorageSyncApi,
            ApiRegistry.getStorage to ::GetStorageHandler,
            ApiRegistry.getStorageSync to ::GetStorageHandler,
            ApiRegistry.getStorageInfo to ::GetStorageInfoHandler,
            ApiRegistry.getStorageInfoSync to ::GetStorageInfoHandler,
            ApiRegistry.removeStorage to ::RemoveStorageHandler,
            ApiRegistry.removeStorageSync to ::RemoveStorageHandler,
            ApiRegistry.clearStorage to ::ClearStorageApi,
            ApiRegistry.clearStorageSync to ::ClearStorageApi,
            ApiRegistry.operateInternalStorageSync to ::StorageApiHandler,
            // storage: the file system
            ApiRegistry.access to ::AccessFileApi,
            ApiRegistry.accessSync to ::AccessFileApi,
            ApiRegistry.copyFile to ::CopyFileApi,
            ApiRegistry.copyFileSync to ::CopyFileApi,
            ApiRegistry.mkdir to ::MkdirApi,
            ApiRegistry.mkdirSync to ::MkdirApi,
            ApiRegistry.readdir to ::ReadDirApiHandler,
            ApiRegistry.readdirSync to ::ReadDirApiHandler,
            ApiRegistry.readFile to ::ReadFileApiHandler,
            ApiRegistry.readFileSync to ::ReadFileApiHandler,
            ApiRegistry.writeFile to ::WriteFileApi,
            ApiRegistry.writeFileSync to ::WriteFileApi,
            ApiRegistry.rename to ::RenameApiHost,
            ApiRegistry.renameSync to ::RenameApiHost,
            ApiRegistry.rmdir to ::RmdirApi,
            ApiRegistry.rmdirSync to ::RmdirApi,
            ApiRegistry.unlink to ::DeleteFileApi,
            ApiRegistry.unlinkSync to ::DeleteFileApi,
            ApiRegistry.removeSavedFile to ::DeleteFileApi,
            ApiRegistry.saveFile to ::SaveFileHandler,
            ApiRegistry.saveFileSync to ::SaveFileHandler,
            ApiRegistry.getFileInfo to ::GetFileInfoApi,
            ApiRegistry.getSavedFileList to ::ListSavedFilesApi,
            ApiRegistry.unzip to ::UnzipApi,
            ApiRegistry.openDocument to ::OpenDocumentApi,
            ApiRegistry.base64ToTempFilePath to ::Base64ToFilePathApi,
            ApiRegistry.base64ToTempFilePathSync to ::Base64ToFilePathApi,
            // account: login, face verification, phone number
            ApiRegistry.hostLogin to ::LoginApiHandler,
            ApiRegistry.startFacialRecognitionVerify to ::FaceVerifyApi,
            ApiRegistry.getLocalPhoneNumberToken to ::GetLocalPhoneNumberTokenApi,
            ApiRegistry.serviceGetPhoneNumber to ::BindPhoneNumberHandler,
            ApiRegistry.webviewGetPhoneNumber to ::BindPhoneNumberHandler,
            // account: authorize (the login, then the auth ticket for the scopes)
            ApiRegistry.authorize to ::AuthorizeHandler,
            // account: the host user's profile and follow relations (the host's account operations)
            ApiRegistry.openAwemeUserProfile to ::OpenUserProfileApi,
            ApiRegistry.dealUserRelation to ::DealUserRelationApi,
            // account: the real-name (anti-addiction) check
            FrontEndApis.AUTHENTICATE_REAL_NAME to ::AuthCheckApi,
            // account: the permission records (asked for on the permission dialog by PermissionApiHandler)
            ApiRegistry.getSetting to ::GetSettingHandler,
            // account: subscription messages
            ApiRegistry.requestSubscribeMessage to ::TemplateCheckApi,
            // request tasks (a card's verify tasks are built by OneCardApiManager)
            ApiRegistry.createRequestTask to ::CreateVerifyHandler,
            ApiRegistry.operateRequestTask to ::AppApiHandler,
            ApiRegistry.createSocketTask to ::CreateSocketTaskHandler,
            ApiRegistry.operateSocketTask to ::SocketTaskApi,
            // sensors and Wi-Fi
            ApiRegistry.startAccelerometer to ::AccelerometerApi2,
            ApiRegistry.stopAccelerometer to ::AccelerometerApi2,
            ApiRegistry.enableAccelerometer to ::AccelerometerApi,
            ApiRegistry.startCompass to ::StartCompassApi,
            ApiRegistry.stopCompass to ::StartCompassApi,
            ApiRegistry.getWifiList to ::WifiScanApiHandler,
            ApiRegistry.onGetWifiList to ::GetWifiListHandler,
            ApiRegistry.offGetWifiList to ::GetWifiListHandler,
            ApiRegistry.getConnectedWifi to ::WifiInfoApiHandler,
            // the network type
            ApiRegistry.getNetworkType to ::GetNetworkTypeApi,
            // the system info
            ApiRegistry2.GET_SYSTEM_INFO to ::GetSystemInfoApi,
            ApiRegistry2.GET_SYSTEM_INFO_SYNC to ::GetSystemInfoApi,
            ApiRegistry.getScreenBrightness to ::ScreenBrightnessApiHandler,
            ApiRegistry.getGeneralInfo to ::DeviceInfoApi,
            // the volume keys' stream
            FrontEndApis.GET_VOLUME_CONTROL_STREAM to ::VolumeControlApi,
            FrontEndApis.SET_VOLUME_CONTROL_STREAM to ::VolumeStreamApi,
            // background audio
            ApiRegistry.setBgAudioState to ::SetBgAudioStateApi,
            ApiRegistry.operateBgAudio to ::OperateBackgroundAudioApi,
            ApiRegistry.getBgAudioState to ::GetBackgroundAudioStateApi,
            ApiRegistry.getBackgroundAudioContext to ::GetBackgroundAudioContextApi,
            // audio instances
            ApiRegistry.createAudioInstance to ::CreateAudioInstanceApi,
            ApiRegistry.setAudioState to ::SetAudioStateApi,
            ApiRegistry.operateAudio to ::OperateAudioApiHandler,
            ApiRegistry.getAudioState to ::GetAudioStateApiHandler,
            ApiRegistry.getAudioStateSync to ::GetAudioStateApiHandler,
            ApiRegistry.destroyAudioInstance to ::DestroyAudioApi,
            // page routes
            ApiRegistry.navigateTo to ::NavigateToApi,
            ApiRegistry.redirectTo to ::RedirectToApi,
            ApiRegistry.reLaunch to ::ReLaunchApi,
            ApiRegistry.switchTab to ::SwitchTabApi,
            ApiRegistry.navigateBack to ::NavigateBackApi,
            // launch options, ext config, other apps
            ApiRegistry2.GET_LAUNCH_OPTIONS_SYNC to ::AppInfoApi,
            ApiRegistry.getExtConfig to ::GetExtInfoApi,
            ApiRegistry.getExtConfigSync to ::GetExtInfoApi,
            ApiRegistry.checkAppInstall to ::CheckAppInstallApi,
            ApiRegistry.getAppInfoSync to ::GetAppInfoApiHandler,
            ApiRegistry.getRenderEnvSync to ::GetRenderEnvSyncApi,
            ApiRegistry.launchApp to ::LaunchAppApi2,
            JsApiRegistry.NAVIGATE_TO_MINI_PROGRAM to ::NavigateToMiniProgramApi,
            JsApiRegistry.OPEN_SCHEMA to ::OpenSchemaApiHandler,
            // exit and restart
            ApiRegistry.exitMiniProgram to ::ExitMiniProgramApi,
            ApiRegistry.applyUpdate to ::ApplyUpdateApi,
            // the recent-app list
            ApiRegistry.removeFromRecentAppList to ::RecentAppDeleteHandler,
            // the launcher shortcut
            ApiRegistry.addShortcut to ::AddShortcutApi,
            // the pages' interaction bar
            ApiRegistry.hideInteractionBar to ::HideInteractionBarApi,
            // host methods
            ApiRegistry.callHostMethodSync to ::CallHostMethodSyncApi,
            ApiRegistry.callHostMethod to ::CallHostMethodApi,
            // share
            ApiRegistry.showShareMenu to ::ShowShareMenuApi,
            ApiRegistry.hideShareMenu to ::ShowShareMenuApi,
            ApiRegistry.shareAppMessageDirectly to ::ShareAppMessageApi,
            ApiRegistry.shareVideo to ::ShareAppMessageApi,
            // sub-packages
            FrontEndApis.CREATE_LOAD_SUB_PACKAGE_TASK to ::LoadSubPackageHandler,
            // images and videos
            ApiRegistry.getImageInfo to ::GetImageInfoApiHandler,
            ApiRegistry.compressImage to ::CompressImageApiHandler,
            ApiRegistry.saveImageToPhotosAlbum to ::SaveImageToAlbumApiHandler,
            ApiRegistry.previewImage to ::PreviewImageApiHandler,
            ApiRegistry.chooseVideo to ::ChooseMediaApi,
            ApiRegistry.chooseImage to ::ChooseImageHelper,
            ApiRegistry.saveVideoToPhotosAlbum to ::SaveVideoToAlbumApi,
            // maps
            JsApiRegistry.OPEN_LOCATION to ::OpenLocationHandler,
            // the cloud key-value data
            ApiRegistry.getCloudStorageByLocation to ::GetCloudStorageByLocationApi,
            ApiRegistry.setUserCloudStorage to ::SetKvDataApi,
            ApiRegistry.getUserCloudStorage to ::GetUserCloudStorageApi,
            ApiRegistry.removeUserCloudStorage to ::RemoveUserCloudStorageApi,
            // the phone's position
            ApiRegistry.getLocation to ::GetLocationApi,
            // analytics and logs
            ApiRegistry.reportAnalytics to ::ReportAnalyticsApi,
            ApiRegistry.sendUmengEventV1 to ::SendUmengEventV1Api,
            ApiRegistry.systemLog to ::SystemLogApi,
            ApiRegistry.sentryReport to ::SentryReportApi,
            ApiRegistry.getPerformanceTimingSync to ::PerformanceTimingApi,
            // ads
            ApiRegistry.createBannerAd to ::BannerAdCommand,
            ApiRegistry.operateInterstitialAd to ::InterstitialAdCommand,
            ApiRegistry.operateVideoAd to ::VideoAdCommand,
            JsApiRegistry.AD_TRACK_URLS to ::AdTrackUrlsApi,
            ApiRegistry.showEncourageCard to ::ShowEncourageCardApi,
            // the host's AppLog, payment
            ApiRegistry.reportAppLog to ::ReportAppLogApi,
            ApiRegistry.requestPayment to ::PayApiHandler,
            FrontEndApis.UC_GET_ORDER_STATUS to ::UcManagerStatusHandler,
        ).associateBy { it.first.api }

    /**
     * A new handler for the call, or null when the table does not know its API.
     */
    @JvmStatic
    fun createHandler(runtime: SandboxAppApiRuntime?, apiInvokeInfo: ApiInvokeInfo?): ApiHandler2? {
        val (apiInfoEntity, create) = handlers[apiInvokeInfo?.apiName] ?: return null
        return create(runtime!!, apiInfoEntity)
    }

    @JvmStatic
    fun dispatchApi(runtime: SandboxAppApiRuntime, apiInvokeInfo: ApiInvokeInfo): ApiHandler2? =
        createHandler(runtime, apiInvokeInfo)

    /** The open-data server's address of the cloud data by location. */
    @JvmStatic
    fun getUserLocationURL(): String = OpenDataUtil.url("/cloud_storage/location")

    /** The answer (JSON text) to a call of a page's render that threw. */
    @JvmStatic
    fun errorResponse(apiName: String, throwable: Throwable, errNo: Int): String =
        ApiResult.ApiResultBuilder.ApiErrorFactory.create(apiName, throwable.toString(), errNo).build().toString()

    /** A page url as the page router keys it: without a leading "/". */
    @JvmStatic
    fun toRouteUrl(pageUrl: String): String = pageUrl.removePrefix("/")

    /** An analytics event of the runtime's own (a tap on the title bar's menu), of no mini-app in particular. */
    @JvmStatic
    fun logEvent(name: String) = EventBuilder(name).send()

    /** Logs to logcat directly: it runs before the host's services (the runtime's logger) are in. */
    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A line in the runtime's log. */
    @JvmStatic
    fun log(tag: String, message: String) {
        Log2.logInfo(tag, message)
    }

    /** The duration (ms) of the media file at path, 0 when it can't be read. */
    @JvmStatic
    fun getDuration(path: String): Int = try {
        MediaMetadataRetriever().run {
            try {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
            } finally {
                release()
            }
        }
    } catch (e: RuntimeException) {
        0
    }

    /** Whether the host gave the phone number token. */
    @JvmStatic
    fun reportPhoneTokenResult(success: Boolean) {
        Log2.logInfo("Analytics", "phone_token_result", success)
    }

    /** Whether the host gave the masked phone number. */
    @JvmStatic
    fun reportPhoneMaskResult(success: Boolean) {
        Log2.logInfo("Analytics", "phone_mask_result", success)
    }

    @JvmStatic
    fun reportException(appInfo: AppInfo?, event: String, throwable: Throwable) {
        Log2.logError("Analytics", event, appInfo?.appId, throwable)
    }
    /**
     * A length of a card's style in pixels: px, em (the UI's font size), rem (the root's), a
     * percentage of the parent's width, or a bare number; the default when it is none of these.
     */
    @JvmStatic
    fun parseLength(value: String?, parentWidth: Float, em: Float, rem: Float, parentHeight: Float, default: Float): Float {
        val length = value?.trim() ?: return default
        return when {
            length.endsWith("rem") -> length.dropLast(3).toFloatOrNull()?.times(rem)
            length.endsWith("em") -> length.dropLast(2).toFloatOrNull()?.times(em)
            length.endsWith("px") -> length.dropLast(2).toFloatOrNull()
            length.endsWith("%") -> length.dropLast(1).toFloatOrNull()?.times(parentWidth / 100)
            else -> length.toFloatOrNull()
        } ?: default
    }
}
