/*
 * Fetches the Wi-Fi system service from the host context on first use.
 */
package wifi

import android.content.Context
import android.net.wifi.WifiManager
import app.host.HostProvider

class WifiProvider(val sbContext: HostProvider) {

    private val manager by lazy {
        sbContext.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }


}
