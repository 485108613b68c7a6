package app.platform.core

import android.content.Context
import app.lib.common.service.json.JsonService
import app.sandbox.api.BaseListener
import app.sandbox.api.Extension
import app.sandbox.api.ServiceHandler
import app.sandbox.api.ServiceResult
import org.json.JSONObject

/*
 * The host's services that AppbrandManager registers with PluginManager before the runtime starts.
 * Nothing in this build asks PluginManager for them yet, so each is the host's plain service with
 * no members of its own.
 */
interface ToastService : BaseListener

class ToastServiceImpl : ToastService

interface VibrateService : BaseListener

class VibrateServiceImpl : VibrateService

interface LocationService : BaseListener

class LocationServiceImpl : LocationService

interface FileService : BaseListener

class FileServiceImpl : FileService

interface KeyboardService : BaseListener

class KeyboardServiceImpl : KeyboardService

interface ClipboardService : BaseListener

class ClipboardServiceImpl : ClipboardService

interface SystemInfoService : BaseListener

class SystemInfoServiceImpl : SystemInfoService

interface SensorService : BaseListener

class SensorServiceImpl : SensorService

interface PhoneService : BaseListener

class PhoneServiceImpl : PhoneService

interface DeviceInfoService : BaseListener

class DeviceInfoServiceImpl : DeviceInfoService

interface ShareService : BaseListener

class ShareServiceImpl : ShareService

interface AppLifecycleService : BaseListener

class AppLifecycleServiceImpl : AppLifecycleService

interface TrackerService : BaseListener

class TrackerServiceImpl : TrackerService

interface MonitorService : BaseListener

class MonitorServiceImpl : MonitorService

interface ImagePreviewService : BaseListener

class ImagePreviewServiceImpl : ImagePreviewService

class JsonServiceImpl : JsonService

class ExtensionImpl : Extension

/** The host serves no service payloads of its own: it makes no result of one. */
class ServiceHandlerImpl : ServiceHandler {
    override fun handle(context: Context?, payload: String?, payLoadJson: JSONObject?, schemaToken: List<String>?): ServiceResult? = null
}
