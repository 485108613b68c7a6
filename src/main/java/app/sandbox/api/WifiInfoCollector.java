package app.sandbox.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * The network the device's Wi-Fi is connected to, read when the collector is made.
 */
public final class WifiInfoCollector {
    /** What Android reports as the SSID when there is none. */
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    private final WifiInfo info;

    public WifiInfoCollector(Context context) {
        info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /** The SSID without the quotes Android puts around it. */
    public String getSsid() {
        String ssid = info == null ? null : info.getSSID();
        return ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")
                ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public String getBssid() {
        return info == null ? null : info.getBSSID();
    }

    /** Whether the connected network asks for a password. */
    public boolean isSecure() {
        return info != null && info.getCurrentSecurityType() > WifiInfo.SECURITY_TYPE_OPEN;
    }

    /** The signal level, 0 to 100. */
    public int getSignalStrength() {
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 101);
    }

    public String getIp() {
        int ip = info == null ? 0 : info.getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    public String getMac() {
        return info == null ? null : info.getMacAddress();
    }
}
