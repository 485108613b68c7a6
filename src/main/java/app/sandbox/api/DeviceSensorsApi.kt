/*
 * Gives the sensor service three adapters: a Wi-Fi scanner, an accelerometer and compass registry,
 * and a screen-capture watcher. Each is created once per instance and returned by its matching
 * override. Each adapter keeps the listener it registered in a field and forwards registration to
 * a manager obtained through getInstance. Removal can then unregister exactly that listener before
 * clearing the field.
 */
package app.sandbox.api

import app.host.HostProvider

/**
 * Device APIs and Sensor APIs
 */
class DeviceSensorsApi(context: HostProvider) : SensorService(context) {
    val wifiScanner: WifiScanner = WifiScanner(context)
    val compassSensor: SensorListenerRegistry = SensorListenerRegistry(context)
    val screenCapture: ScreenCaptureManager = ScreenCaptureManager()
    override fun sensorController(): SensorController {
        return compassSensor
    }

    override fun wifiService(): WifiService {
        return wifiScanner
    }

    override fun screenCaptureService(): CaptureScreenService {
        return screenCapture
    }

    class WifiScanner(private val hostProvider: HostProvider) :
        WifiService {
        private var wifiListScanListener: WifiService.WifiListScanListener? = null
        /**
         * Adds the new listener to AppbrandWifiManager before removing the previously stored one,
         * then stores the new one, so the field names the listener to unregister later.
         */
        override fun setWifiListScanListener(wifiListScanListener: WifiService.WifiListScanListener) {
            AppbrandWifiManager.getInstance().addScanListener(wifiListScanListener)
            AppbrandWifiManager.getInstance().removeScanListener(this.wifiListScanListener)
            this.wifiListScanListener = wifiListScanListener
        }

        override fun removeWifiListScanListener() {
            AppbrandWifiManager.getInstance().removeScanListener(wifiListScanListener)
            wifiListScanListener = null
        }

        override fun startScan(): Boolean {
            return AppbrandWifiManager.getInstance().startScan()
        }

        override fun isWifiEnabled(): Boolean {
            return AppbrandWifiManager.getInstance().isWifiEnabled()
        }

        /**
         * Builds a fresh WifiInfoCollector from the host context on each call and copies its six
         * readings into a WifiService.WifiInfo.
         */
        override fun getConnectedWifiInfo(): WifiService.WifiInfo {
            val info = WifiInfoCollector(hostProvider.context)
            return WifiService.WifiInfo(info.getSsid(), info.getBssid(), info.isSecure(), info.getSignalStrength(), info.getIp(), info.getMac())
        }
    }

    class SensorListenerRegistry(private val hostProvider: HostProvider) :
        SensorController {
        var accelerometerListener: SensorController.AccelerometerListener? = null
        var compassListener: SensorController.CompassListener? = null
        /**
         * Only the first listener is kept. While compassListener is set, later calls neither
         * replace nor register the new listener and just return true. removeCompassListener must
         * run before another can be added.
         */
        override fun addCompassListener(compassListener: SensorController.CompassListener): Boolean {
            if (this.compassListener == null) {
                this.compassListener = compassListener
                return MotionSensorListener.getInstance(hostProvider.context).addListener(compassListener)
            }
            return true
        }

        /**
         * Uses the same first-wins rule as the compass path, registering with AccelerometerManager
         * for the host context.
         */
        override fun addAccelerometerListener(accelerometerListener: SensorController.AccelerometerListener): Boolean {
            if (this.accelerometerListener == null) {
                this.accelerometerListener = accelerometerListener
                return AccelerometerManager.getInstance(hostProvider.context).addListener(accelerometerListener)
            }
            return true
        }

        /**
         * Unregisters the stored listener, which is null if none was added, then clears the slot
         * so a later add is accepted again.
         */
        override fun removeAccelerometerListener() {
            AccelerometerManager.getInstance(hostProvider.context).removeListener(accelerometerListener)
            accelerometerListener = null
        }

        override fun removeCompassListener() {
            MotionSensorListener.getInstance(hostProvider.context).removeListener(compassListener)
            compassListener = null
        }

        /**
         * Passes the sensitivity value unchanged to AccelerometerManager for the host context.
         */
        override fun setSensitivity(i: Int) {
            AccelerometerManager.getInstance(hostProvider.context).setSensitivity(i)
        }
    }

    class ScreenCaptureManager : CaptureScreenService {
        var listener: CaptureScreenService.CaptureScreenListener? = null
        /**
         * Follows the same replace pattern as the Wi-Fi listener: add the new listener to
         * ScreenCaptureMonitor, remove the old one, then remember the new one.
         */
        override fun setCaptureScreenListener(captureScreenListener: CaptureScreenService.CaptureScreenListener) {
            ScreenCaptureMonitor.getInstance().addListener(captureScreenListener)
            ScreenCaptureMonitor.getInstance().removeListener(listener)
            listener = captureScreenListener
        }

        override fun removeCaptureScreenListener() {
            ScreenCaptureMonitor.getInstance().removeListener(listener)
            listener = null
        }
    }
}
