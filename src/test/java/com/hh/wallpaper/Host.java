package com.hh.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import antiaddiction.AntiAddictionServer;
import backend.WallpaperServer;
import com.hh.wallpaper.activity.HomeSplashActivity;
import gameserver.GameServer;
import opendata.OpenDataServer;
import settingsserver.SettingsServer;
import lib.wallpaper.app.util.AdConfig;

/**
 * Plays the phone's part for the tests and the start: starts the backend and game server stand-ins
 * and points the app at them, gives the phone's media store, launches the activities the app starts (in the order a phone runs their lifecycles),
 * finishes them, and reads and taps the screen.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WallpaperServer server;
    public final GameServer gameServer;
    public final OpenDataServer openData;
    public final SettingsServer settings;
    public final AntiAddictionServer antiAddiction;
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent outside itself (settings, dialer, ...). */
    public final List<Intent> outside = new ArrayList<>();
    public final MediaStoreProvider mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    private int toasts;

    public Host() throws IOException {
        server = WallpaperServer.start(new File("stubs/backend"));
        System.setProperty("wallpaper.server", server.baseUrl());
        gameServer = GameServer.start();
        System.setProperty("game.server", gameServer.baseUrl());
        openData = OpenDataServer.start(new File("stubs/opendata/places.json"));
        System.setProperty("opendata.server", openData.baseUrl());
        settings = SettingsServer.start(new File("stubs/settingsserver"));
        System.setProperty("settings.server", settings.baseUrl());
        antiAddiction = AntiAddictionServer.start();
        System.setProperty("antiaddiction.server", antiAddiction.baseUrl());
        mediaPlayer();
    }

    /** The phone's media player: it plays any source it is given as a minute of sound. */
    public static void mediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The phone's media store: an inserted entry gets the next id, and its bytes a file of its own. */
    public static class MediaStoreProvider extends ContentProvider {
        private int entries;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++entries);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        /** Where the entry's bytes are kept. */
        public File file(Uri uri) {
            return new File(getContext().getCacheDir(), "media" + uri.getPath().replace('/', '_'));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    public void stop() {
        server.stop();
        gameServer.stop();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        return top();
    }

    /** From the launcher past the splash: privacy agreed, phone state allowed, both splash ad rounds. */
    public Activity throughSplash() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        tap("同意");
        waitFor(() -> !AdConfig.getToken(app).isEmpty());
        wait(8000);
        // A slow machine's server answers come late on the app's clock: the splash then needs longer.
        for (int i = 0; i < 20 && top() instanceof HomeSplashActivity; i++) wait(500);
        return top();
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) previous.pause();
        try {
            stack.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) previous.stop();
    }

    /** The phone's pickers and cameras the app started and nobody has answered yet, oldest first. */
    private final List<Intent> pickers = new ArrayList<>();
    private static final List<String> PICKERS = Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT,
            Intent.ACTION_CHOOSER, MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE);

    /**
     * The newest picker or camera that the app asked for a file (a video, an image): the
     * person picks the file at path, or cancels (null). The phone reads a video as a minute long.
     */
    public void pick(String path) {
        settle();
        if (path != null) {
            ShadowMediaMetadataRetriever.addMetadata(new File(path).getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        }
        for (ShadowActivity.IntentForResult next; (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
            if (PICKERS.contains(next.intent.getAction())) pickers.add(next.intent);
        }
        if (pickers.isEmpty()) throw new IllegalStateException("no picker or camera is open");
        Intent asked = pickers.remove(pickers.size() - 1);
        shadowOf(top()).receiveResult(asked, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                path == null ? null : new Intent().setData(Uri.fromFile(new File(path))));
        settle();
    }

    /** Runs what is due on the main thread, follows started and finished activities. */
    private boolean follow() {
        shadowOf(Looper.getMainLooper()).idle();
        // A frame: drawing runs the views' scrolling (ViewPager pages, lists).
        if (top() != null) top().getWindow().getDecorView().draw(new Canvas());
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);  // latest first
        for (Intent next : started) {
            changed = true;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                outside.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                changed = true;
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (i == stack.size()) {
                    gone.pause();
                    if (i > 0) stack.get(i - 1).restart().resume();
                }
                gone.stop().destroy();
            }
        }
        return changed;
    }

    /** Lets the app work for a moment of real time (server answers) with the clock standing. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            if (!follow()) sleep(10);
        }
    }

    /** Lets the app work until the condition holds (at most 5 s). */
    public void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (!follow()) sleep(10);
        }
        follow();
    }

    /** Lets {@code ms} of the app's clock pass. */
    public void wait(int ms) {
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            sleep(2);
        }
        settle();
    }

    /** The home key, then the launcher's icon: the top activity stops and comes back. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    /** A finger's swipe: the pager with this id to its next page. */
    public void swipe(String key) {
        View view = found(key);
        if (view instanceof ViewPager2) {
            ((ViewPager2) view).setCurrentItem(((ViewPager2) view).getCurrentItem() + 1, false);
        } else {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1, false);
        }
        settle();
    }

    /** A finger's fling: the list with this id to its last item. */
    public void scroll(String key) {
        View view = found(key);
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else {
            ((AbsListView) view).setSelection(((AbsListView) view).getCount() - 1);
        }
        settle();
    }

    /** A finger's pull: the refresh layout with this id shows its spinner and asks its listener to refresh. */
    public void pull(String key) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) found(key);
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        settle();
    }

    /** The phone's accelerometer and compass, its GPS on, and connected to the one Wi-Fi network in reach. */
    public void sensorsAndWifi() {
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult network = new ScanResult();
        network.SSID = "CMCC-home";
        network.BSSID = "02:00:00:00:00:01";
        network.capabilities = "[WPA2-PSK-CCMP]";
        network.level = -55;
        shadowOf(app.getSystemService(WifiManager.class)).setScanResults(Collections.singletonList(network));
        shadowOf(app.getSystemService(WifiManager.class)).setStartScanSucceeds(true);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID(network.SSID);
        shadowOf(connected).setBSSID(network.BSSID);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(connected);
        network("wifi");
    }

    /** The phone's network becomes wifi, 4g or none, and the phone says so (its sticky broadcast). */
    public void network(String kind) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = null;
        if (!"none".equals(kind)) {
            capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addTransportType("wifi".equals(kind) ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
            shadowOf(app.getSystemService(TelephonyManager.class)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** One reading of the phone's sensor of that type (Sensor.TYPE_*), as the sensor gives it. */
    /** The phone's GPS gets a fix at this place (WGS-84): to what waits for one, and as its last known position. */
    public static void locate(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    public void sense(int type, float... values) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).setTimestamp(System.nanoTime()).build());
        settle();
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (onTop(dialog)) roots.add(0, dialog.getWindow().getDecorView());
        }
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private boolean onTop(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return dialog.isShowing() && context == top();
    }

    public Dialog dialog() {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (onTop(dialog)) shown = dialog;
        }
        return shown;
    }

    private String idName(View view) {
        try {
            return view.getId() >>> 24 == 0x7f && app.getPackageName().equals(app.getResources().getResourcePackageName(view.getId()))
                    ? app.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void views(View view, List<View> out) {
        if (!view.isShown() || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) return;
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The visible view with this id or text, a dialog's first; or a text with a link of that text. */
    public View find(String key) {
        List<View> all = new ArrayList<>();
        for (View root : roots()) views(root, all);
        for (View view : all) {
            if (key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString())) return view;
        }
        for (View view : all) {
            if (view instanceof TextView && link((TextView) view, key) != null) return view;
        }
        return null;
    }

    private static ClickableSpan link(TextView view, String key) {
        if (!(view.getText() instanceof Spanned)) return null;
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(key);
        ClickableSpan[] spans = at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + key.length(), ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private View found(String key) {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("nothing on the screen is " + key);
        return view;
    }

    /** Taps the view found by {@code key}: a list item, a link in a text, or a view. */
    public void tap(String key) {
        View view = found(key);
        ClickableSpan span = view instanceof TextView && !key.equals(((TextView) view).getText().toString()) ? link((TextView) view, key) : null;
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        if (span != null) {
            span.onClick(view);
        } else if (item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }
        settle();
    }

    public void type(String key, String text) {
        ((TextView) find(key)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** What the screen shows: the activity, its visible views with ids and texts, dialogs, the last toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append(top() == null ? "(the app has closed)\n" : "[" + top().getClass().getSimpleName() + "]\n");
        for (View root : roots()) {
            if (top() == null || root != top().getWindow().getDecorView()) out.append("-- dialog --\n");
            List<View> all = new ArrayList<>();
            views(root, all);
            for (View view : all) {
                String id = idName(view);
                String text = view instanceof WebView ? "page " + ((WebView) view).getUrl()
                        : view instanceof TextView ? ((TextView) view).getText().toString() : "";
                if (id == null && text.isEmpty()) continue;
                out.append("  ").append(id == null ? "" : "#" + id + " ").append(view.getClass().getSimpleName())
                        .append(text.isEmpty() ? "" : " \"" + text.replace("\n", " ") + "\"")
                        .append(view.isSelected() ? " (selected)" : "").append('\n');
            }
        }
        if (ShadowToast.shownToastCount() > toasts) out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        for (Intent intent : outside) {
            String[] asked = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            out.append(asked != null ? "permission asked: " + String.join(", ", asked)
                    : "opened outside the app: " + intent.getAction() + " " + intent.getData()).append('\n');
        }
        outside.clear();
        return out.toString();
    }
}
