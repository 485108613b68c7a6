/*
 * Holds one receiver for Android's scan-results broadcast, registered on the application context
 * while any listener is held. getInstance builds it lazily from the ActivityProvider service's
 * context. The first add registers the receiver and the last removal unregisters it. onReceive
 * turns the latest scan results into WifiInfo entries and hands the same list to each listener.
 */
package app.sandbox.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.plugin.manager.PluginManager;

/**
 * Process-wide Wi-Fi scanner of the host's application: startScan asks Android for a scan, and
 * each scan's results, as Android broadcasts them, go to the scan listeners.
 */
public final class AppbrandWifiManager extends BroadcastReceiver {
    static AppbrandWifiManager instance;

    private final Context context;
    private final WifiManager wifiManager;
    /**
     * A copy-on-write list lets onReceive loop over the listeners without the lock while others
     * add or remove.
     */
    private final List<WifiService.WifiListScanListener> listeners = new CopyOnWriteArrayList<>();

    private AppbrandWifiManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized AppbrandWifiManager getInstance() {
        if (instance == null) {
            ActivityProvider host = PluginManager.getInstance().getService(ActivityProvider.class);
            instance = new AppbrandWifiManager(host.getContext().getApplicationContext());
        }
        return instance;
    }

    /** A null listener is ignored; the first one starts listening to the scans' broadcasts. */
    public synchronized void addScanListener(WifiService.WifiListScanListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.isEmpty()) {
            // Registering only when the list turns non-empty keeps one registration; a listener
            // added twice is held twice and needs two removals.
            context.registerReceiver(this, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        listeners.add(listener);
    }

    public synchronized void removeScanListener(WifiService.WifiListScanListener listener) {
        // Unregisters only when a held listener was removed and none remain; removing an unknown
        // one changes nothing.
        if (listener != null && listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    public boolean startScan() {
        return wifiManager.startScan();
    }

    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<WifiService.WifiInfo> wifiList = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            // A network counts as secure when its capabilities name WEP, PSK, EAP or SAE:
            // "[WPA2-PSK-CCMP][ESS]" is secure, while "[ESS]" or null capabilities are open.
            boolean secure = capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                    || capabilities.contains("SAE");
            // calculateSignalLevel with 101 levels maps the RSSI onto 0 to 100.
            wifiList.add(new WifiService.WifiInfo(result.SSID, result.BSSID, secure,
                    WifiManager.calculateSignalLevel(result.level, 101), null, null));
        }
        for (WifiService.WifiListScanListener listener : listeners) {
            listener.onWifiList(wifiList);
        }
    }
}
