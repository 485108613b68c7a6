/*
 * Checks the device APIs through EngineCall.call against Robolectric's shadow phone: sensors,
 * network type, Wi-Fi, system and general info, screen brightness and volume stream. Setup resets
 * the sensor and Wi-Fi singletons and grants location, since each test gets a fresh application.
 * Sensor readings and Wi-Fi lists reach the card as trigger events read with
 * EngineCall.takeEvents, while the other APIs answer synchronously with a JSON string. Tests that
 * show the card on an activity are undone by hideCard.
 */
package app.sandbox.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.bytedance.bdp.bdlynxapi.EngineCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;
import java.util.TimeZone;

/**
 * The device APIs, called as the engine calls them, on the phone Robolectric gives.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceApisTest {
    /**
     * The shadow of this test's SensorManager, where sensors are added and readings sent.
     */
    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        // the sensor and Wi-Fi singletons hold the application of the test that made them
        MotionSensorListener.instance = null;
        AccelerometerManager.instance = null;
        AppbrandWifiManager.instance = null;
        sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
        EngineCall.allowed(BdpPermission.LOCATION);  // the person and the phone let the app know where it is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the sensor's API, feeds one reading, and stops it. */
    private void readingReachesTheCardUntilItStops(String sensorApi, int type, float[] values, String event) {
        // The phone has no sensors until one is added, so the start call would otherwise fail.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        // "game" is an accepted interval; "fast" is rejected in another test.
        assertEquals("{\"errMsg\":\"start" + sensorApi + ":ok\"}", EngineCall.call("start" + sensorApi, "{\"interval\":\"game\"}"));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
        // Exactly one event for the one reading.
        assertEquals("[BDLynxAPIModule.trigger[" + event + "]]", EngineCall.takeEvents(0).toString());
        assertEquals("{\"errMsg\":\"stop" + sensorApi + ":ok\"}", EngineCall.call("stop" + sensorApi, "{}"));
        // Stopping unregisters the API's listener.
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void accelerometerReadingsReachTheCardUntilItStops() {
        readingReachesTheCardUntilItStops("Accelerometer", Sensor.TYPE_ACCELEROMETER, new float[]{1f, 2f, 9.5f},
                "onAccelerometerChange, {\"x\":1,\"y\":2,\"z\":9.5}");
    }

    @Test
    public void compassHeadingsReachTheCardUntilItStops() {
        readingReachesTheCardUntilItStops("Compass", Sensor.TYPE_ORIENTATION, new float[]{270f, 0f, 0f},
                "onCompassChange, {\"direction\":270}");
    }

    /** The phone's active network becomes a Wi-Fi one; its capabilities are returned. */
    private static NetworkCapabilities onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Returned so a test can change the transports in place on the active network's
        // capabilities.
        return capabilities;
    }

    @Test
    public void theNetworkTypeIsTheActiveNetworksKind() {
        NetworkCapabilities capabilities = onWifi();
        assertEquals("{\"networkType\":\"wifi\",\"errMsg\":\"getNetworkType:ok\"}", EngineCall.call("getNetworkType", "{}"));

        // The same object is still the active network's capabilities, so the next call sees
        // cellular.
        shadowOf(capabilities).removeTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // READ_PHONE_STATE is granted before the LTE type is set and read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("{\"networkType\":\"4g\",\"errMsg\":\"getNetworkType:ok\"}", EngineCall.call("getNetworkType", "{}"));
    }

    @Test
    public void aPhoneWithoutTheSensorAnswersSensorDisable() {
        // No sensor was added in this test, hence "sensor disable" with errNo 21100.
        assertEquals("{\"errMsg\":\"enableAccelerometer:fail sensor disable\",\"errNo\":21100}",
                EngineCall.call("enableAccelerometer", "{\"enable\":true}"));
        assertEquals("{\"errMsg\":\"startAccelerometer:fail parameter error: interval is invalid\"}",
                EngineCall.call("startAccelerometer", "{\"interval\":\"fast\"}"));
    }

    @Test
    public void wifiScanResultsReachTheCard() throws Exception {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult home = new ScanResult();
        home.SSID = "home";
        home.BSSID = "02:00:00:00:00:01";
        home.capabilities = "[WPA2-PSK-CCMP]";
        // The test expects a level of -50 to be reported as signalStrength 100.
        home.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        shadowOf(wifi).setStartScanSucceeds(true);

        // onGetWifiList is registered before getWifiList, so the scan result is sent as an event.
        assertEquals("{\"errMsg\":\"onGetWifiList:ok\"}", EngineCall.call("onGetWifiList", "{}"));
        assertEquals("{\"errMsg\":\"getWifiList:ok\"}", EngineCall.call("getWifiList", "{}"));
        // The list event is posted to the main looper, so it is idled before reading events.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[BDLynxAPIModule.trigger[onGetWifiList, {\"wifiList\":[{\"SSID\":\"home\",\"BSSID\":"
                + "\"02:00:00:00:00:01\",\"secure\":true,\"signalStrength\":100}]}]]", EngineCall.takeEvents(0).toString());

        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("home");
        shadowOf(wifi).setConnectionInfo(connected);
        assertEquals("home", new JSONObject(EngineCall.call("getConnectedWifi", "{}")).getString("ssid"));
    }

    @Test
    public void wifiChecksComeBeforeTheScanAndTheConnection() {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // Wi-Fi off is checked first and gives errNo 21100 for both calls.
        assertEquals("{\"errMsg\":\"getWifiList:fail wifi not turned on\",\"errNo\":21100}", EngineCall.call("getWifiList", "{}"));
        assertEquals("{\"errMsg\":\"getConnectedWifi:fail wifi not turned on\",\"errNo\":21100}",
                EngineCall.call("getConnectedWifi", "{}"));
        wifi.setWifiEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With Wi-Fi on and GPS off, the list fails on GPS and the connected call on its SSID,
        // both with 21101.
        assertEquals("{\"errMsg\":\"getWifiList:fail gps not turned on\",\"errNo\":21101}", EngineCall.call("getWifiList", "{}"));
        assertEquals("{\"errMsg\":\"getConnectedWifi:fail invalid SSID\",\"errNo\":21101}",
                EngineCall.call("getConnectedWifi", "{}"));
    }

    @Test
    public void systemInfoDescribesThePhoneAndTheHost() {
        // The battery capacity shows up as "battery":80.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        String info = EngineCall.call("getSystemInfo", "{}");
        // The screen and window sizes and the brand and model are those of Robolectric's default
        // device.
        assertEquals("{\"brand\":\"robolectric\",\"model\":\"robolectric\",\"pixelRatio\":1,\"screenWidth\":320,\"screenHeight\":470,"
                + "\"windowWidth\":320,\"windowHeight\":470,\"statusBarHeight\":24,\"fontSizeSetting\":1,\"version\":\"1.0\",\"battery\":80,"
                + "\"system\":\"15\",\"platform\":\"Android\",\"appName\":\"Wallpaper\",\"errMsg\":\"getSystemInfo:ok\"}", info);
        // The sync variant gives the same fields, with only the API name in errMsg changed.
        assertEquals(info.replace("getSystemInfo", "getSystemInfoSync"), EngineCall.call("getSystemInfoSync", "{}"));
    }

    @Test
    public void generalInfoNamesTheHostItsSdkTheNetworkAndTheSystem() {
        onWifi();
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("home");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(connected);
        TimeZone zone = TimeZone.getDefault();
        // GMT+08:00 is 8 × 3600 = 28800 seconds, which appears as extraInfo.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("{\"appId\":\"YOUR_APPLOG_APP_ID\",\"appVersion\":\"1.0\",\"sdkVersion\":\"3.3.2\",\"libVersion\":null,"
                    + "\"networkType\":\"wifi\",\"networkName\":\"home\",\"deviceScore\":0,\"osVersion\":\"15\",\"extraInfo\":\"28800\","
                    + "\"osName\":\"Android\",\"errMsg\":\"getGeneralInfo:ok\"}", EngineCall.call("getGeneralInfo", "{}"));
        } finally {
            // The default time zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theScreenBrightnessIsTheActivitysOwnElseThePhones() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        // The system setting 102 out of 255 gives 0.4.
        assertEquals("{\"value\":0.4,\"errMsg\":\"getScreenBrightness:ok\"}", EngineCall.call("getScreenBrightness", "{}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = 0.75f;
        activity.getWindow().setAttributes(attributes);
        EngineCall.showOn(activity);
        // Once shown on an activity whose window has its own brightness, 0.75, that value wins
        // over the phone's.
        assertEquals("{\"value\":0.75,\"errMsg\":\"getScreenBrightness:ok\"}", EngineCall.call("getScreenBrightness", "{}"));
    }

    @Test
    public void aPhoneWithoutABrightnessSettingCannotTellIt() {
        // Without the system setting the call fails.
        assertEquals("{\"errMsg\":\"getScreenBrightness:fail Failed to get screen brightness.\"}",
                EngineCall.call("getScreenBrightness", "{}"));
    }

    @Test
    public void theVolumeKeysControlTheStreamTheMiniAppSets() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // Before any set, there is no stream to give back.
        assertEquals("{\"errMsg\":\"getVolumeControlStream:fail null origin streamType\",\"errNo\":21101}",
                EngineCall.call("getVolumeControlStream", "{}"));
        assertEquals("{\"errMsg\":\"setVolumeControlStream:ok\"}", EngineCall.call("setVolumeControlStream", "{\"streamType\":3}"));
        // The stream set before is read back as volume.
        assertEquals("{\"volume\":3,\"errMsg\":\"getVolumeControlStream:ok\"}", EngineCall.call("getVolumeControlStream", "{}"));
    }

    @Test
    public void theStreamMustBeOneOfThePhones() {
        EngineCall.showOn(Robolectric.buildActivity(Activity.class).setup().get());
        // 42 is not a stream the phone knows.
        assertEquals("{\"errMsg\":\"setVolumeControlStream:fail transform streamType failed\",\"errNo\":21101}",
                EngineCall.call("setVolumeControlStream", "{\"streamType\":42}"));
        assertEquals("{\"errMsg\":\"setVolumeControlStream:fail parameter error: streamType is required\"}",
                EngineCall.call("setVolumeControlStream", "{}"));
        EngineCall.showOn(null);
        // With no activity shown, the call fails before reading any stream.
        assertEquals("{\"errMsg\":\"getVolumeControlStream:fail no activity\"}", EngineCall.call("getVolumeControlStream", "{}"));
    }

    @After
    public void hideCard() {
        // Each test that shows the card leaves no activity behind for the next one.
        EngineCall.showOn(null);
    }
}
