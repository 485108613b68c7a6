package com.hh.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import android.os.Bundle;

import app.appbrand.AppbrandManager;
import app.host.common.entity.PreLoadAppEntity;
import app.platform.runtime.AppContext;
import app.sandbox.api.PageCardController;
import app.sandbox.api.StatusEvent;
import app.sandbox.api.StatusListener;
import com.bytedance.bdp.app.onecard.api.OneCardModule;
import com.bytedance.bdp.bdpplatform.Bdp;
import developerservice.DeveloperService;
import apps.AppsServer;
import app.util.SceneInfo;
import app.sandbox.api.ApiUrlConfig;
import platform.bdp.core.AppError;
import app.sandbox.api.ColdLaunchOptionEntity;
import app.sandbox.api.TtpkgFile;
import com.bytedance.bdp.bdlynxapi.EngineCall;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.tt.miniapphost.game.Game;
import com.tt.miniapphost.game.GameEngine;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * The start (README): the app under Robolectric on a phone with a CMCC SIM and the app's
 * permissions allowed, the backend stand-in on a free localhost port; read from the terminal:
 * tap ID|TEXT, type ID TEXT, swipe ID, scroll ID, pull ID, back, home, wait [MS], api NAME JSON,
 * sense accelerometer|compass X [Y Z], locate LAT LNG, game SCHEMA, card SCHEMA, preload SCHEMA, cardevent NAME JSON, launch SCHEMA, quit. Not a test (surefire skips it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWallpaper.class, ShadowTextPaint.class})
public class Start {
    // Captured when the class initializes, before run() points System.out at a null stream, so the
    // harness's own output still reaches the terminal while the app's prints are dropped.
    private static final PrintStream OUT = System.out;

    // Reads up to three whitespace-separated floats: missing ones stay 0 and extra words are
    // ignored, so "1.5 -2" gives {1.5, -2, 0}. A word that is not a number throws
    // NumberFormatException, which the command loop catches and prints.
    private static float[] floats(String text) {
        String[] words = text.trim().split("\\s+");
        float[] values = new float[3];
        for (int i = 0; i < words.length && i < 3; i++) {
            values[i] = Float.parseFloat(words[i]);
        }
        return values;
    }

    // Goes through JUnitCore instead of calling run() directly, so the Robolectric runner sets up
    // the Android environment first; the exit code is 0 only when run() passed.
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));  // the app's own log lines
        // The Host comes first, because every setting below applies to host.app or to its system
        // services.
        Host host = new Host();
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                "com.android.launcher.permission.INSTALL_SHORTCUT");
        ShadowSettings.setCanDrawOverlays(true);
        // Set before host.launch, so the app already sees this SIM when it starts.
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setSimOperator("46000");
        shadowOf(host.app.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        host.sensorsAndWifi();
        shadowOf(host.app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Settings.System.putInt(host.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        OUT.println("backend stand-in at " + host.server.baseUrl());
        // Serves card metadata from the onecard resources folder; its URL goes into the
        // onecard.meta.server system property before any card can be opened.
        DeveloperService developer = DeveloperService.start(Paths.get("src/test/resources/onecard").toAbsolutePath());
        System.setProperty("onecard.meta.server", developer.baseUrl());
        OUT.println("card developer service stand-in at " + developer.baseUrl());
        AppsServer apps = AppsServer.start();
        ApiUrlConfig.getInstance().baseUrl = apps.baseUrl();
        OUT.println("apps server stand-in at " + apps.baseUrl());
        OUT.println("open-data stand-in at " + host.openData.baseUrl());
        OUT.println("socket echo stand-in at " + echoSockets().url("/").toString().replace("http", "ws"));
        OUT.println("commands: tap ID|TEXT, type ID TEXT, swipe ID, scroll ID, pull ID, back, home, wait [MS], api NAME JSON,"
                + " sense accelerometer|compass X [Y Z], locate LAT LNG, net wifi|4g|none, pick [PATH], game SCHEMA,"
                + " card SCHEMA, preload SCHEMA, cardevent NAME JSON, launch SCHEMA, quit");
        EngineCall.appStartsSdk();  // MyApplication starts the game SDK, once the privacy is agreed
        host.launch();
        // If the SDK already started during launch, the mini-app starts now; otherwise this does
        // nothing, and the loop checks again after each command.
        launchOnceSdkStarted(host, apps);
        OUT.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Ends at end of input, or as soon as no activity is on top (for example after backing out
        // of the last one); either way host.stop() runs below.
        for (String line; host.top() != null && (line = in.readLine()) != null; ) {
            // At most three words, so the last one keeps its spaces: "api request {"a": 1}" gives
            // "api", "request" and the whole JSON. A missing word raises
            // ArrayIndexOutOfBoundsException, which is caught and printed.
            String[] words = line.trim().split("\\s+", 3);
            try {
                // The exception is caught below and printed with "!", the same as any other failed
                // command.
                if (!launched && List.of("api", "card", "preload", "cardevent", "launch").contains(words[0])) {
                    throw new IllegalStateException("no mini-app runs yet: the app starts the game SDK once the privacy is agreed (tap 同意)");
                }
                switch (words[0]) {
                    // Takes everything after "tap ", so a TEXT with spaces still matches; a bare
                    // "tap" throws on the substring and is reported.
                    case "tap": host.tap(line.trim().substring(4)); break;
                    case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "swipe": host.swipe(words[1]); break;
                    case "scroll": host.scroll(words[1]); break;
                    case "pull": host.pull(words[1]); break;
                    case "back": host.back(); break;
                    case "home": host.home(); break;
                    case "wait": host.wait(words.length > 1 ? Integer.parseInt(words[1]) : 1000); break;
                    // Hands the current top activity to EngineCall before every call; the JSON
                    // argument defaults to an empty object.
                    case "api": EngineCall.showOn(host.top()); OUT.println(EngineCall.call(words[1], words.length > 2 ? words[2] : "{}")); break;
                    // "compass" maps to the orientation sensor and any other word to the
                    // accelerometer; with no values given, all three are 0.
                    case "sense": host.sense("compass".equals(words[1]) ? Sensor.TYPE_ORIENTATION : Sensor.TYPE_ACCELEROMETER,
                            floats(words.length > 2 ? words[2] : "0")); break;
                    case "game": OUT.println("opened: " + openGame(host, words[1])); break;
                    case "net": host.network(words[1]); break;
                    // settle runs after the static location update, so the screen printed next
                    // reflects it.
                    case "locate": Host.locate(Double.parseDouble(words[1]), Double.parseDouble(words[2])); host.settle(); break;
                    case "pick": host.pick(words.length > 1 ? words[1] : null); break;
                    case "card": OUT.println("card: " + openCard(host, words[1])); break;
                    case "preload": preloadCard(words[1]); host.wait(500); break;
                    // Needs a card opened earlier with the card command, since the event goes to
                    // the controller that openCard stored.
                    case "cardevent": card.dispatchEvent(words[1], bundle(new JSONObject(words.length > 2 ? words[2] : "{}"))); break;
                    case "launch": launch(words[1]); break;
                    // Returns straight away, so the screen print and the host.stop() after the
                    // loop are both skipped.
                    case "quit": host.stop(); return;
                    // continue also skips the SDK check, the draining of answers and events, and
                    // the screen print.
                    default: OUT.println("? " + line); continue;
                }
                // Checked after every successful command, because tapping 同意 is what starts the
                // SDK.
                launchOnceSdkStarted(host, apps);
            } catch (RuntimeException | JSONException e) {
                OUT.println("! " + e.getMessage());
            }
            // Late answers and events come only from the mini-app, so both are drained only once
            // it has launched.
            if (launched) {
                for (String answer : EngineCall.takeLate()) OUT.println("answer: " + answer);
                for (String event : EngineCall.takeEvents(200)) OUT.println("event " + event);
            }
            OUT.print(host.screen());
        }
        host.stop();
    }

    // Static and set only once; nothing resets it, so the mini-app launches at most once per JVM.
    private static boolean launched;

    /**
     * As the platform: once the app has started the game SDK (MyApplication, on 同意), the mini-app
     * launches and the engine makes its card's module, which it opens with the mini-app's scene.
     */
    private static void launchOnceSdkStarted(Host host, AppsServer apps) throws IOException, JSONException {
        // The SDK counts as started only when the manager's Application is this host's app,
        // compared by identity.
        if (launched || AppbrandManager.getInstance().getApplication() != host.app) return;
        // Set before the launch steps, so the flag stays set even if one of them throws.
        launched = true;
        launchMiniApp();
        apps.opened(AppContext.getInst().getAppId());
        SceneInfo scene = new SceneInfo();
        scene.appId = AppContext.getInst().getAppId();
        EngineCall.card().getAppInfo().setSceneInfo(scene);
    }

    /** As an app embedding the game SDK: PangrowthGameSDK.openFromSchema on the top activity. */
    private static String openGame(Host host, String schema) {
        // The new game is found by comparing the list size before and after: going from 1 to 2
        // entries reports the app id of the entry at index 1.
        int before = GameEngine.instance.games.size();
        PangrowthGameSDK.openFromSchema(host.top(), schema);
        // settle lets the open finish before the list is read.
        host.settle();
        List<Game> games = GameEngine.instance.games;
        return games.size() > before ? "game " + games.get(games.size() - 1).appId : "nothing";
    }

    private static PageCardController card;

    /** As a host app opens a card: Bdp.open, hearing the card's events; the card shows as its own page, and `api` then goes to it. */
    private static String openCard(Host host, String schema) {
        // Each call replaces the stored controller, so later api and cardevent commands go to the
        // card opened most recently.
        card = (PageCardController) Bdp.getInst().open(schema, null, new StatusListener() {
            @Override
            public void onError(AppError error) {
                OUT.println("card error " + error.code + " " + error.message);
            }

            @Override
            public void notifyEvent(String event, Bundle bundle) {
                OUT.println("card event " + event + " " + bundle);
            }

            @Override
            public void notifyStatus(StatusEvent event) {
                OUT.println("card status " + event.code + " " + event.message);
            }
        });
        // Stops waiting once the open returned no controller or the card's view exists; the check
        // below covers both cases.
        host.waitFor(() -> card == null || card.getCardView() != null);
        if (card == null || card.getCardView() == null) return "nothing";
        // From now on, api commands reach this card's module instead of the mini-app's.
        EngineCall.use(((OneCardModule) card.getCardView().getLynxView().getModule("BDLynxModule")).getModule());
        // The "(preloaded)" suffix shows whether the state tracker marks the card as preloaded,
        // for example after an earlier preload command.
        return card.getCardView().getLynxView().url + (card.getStateTracker().getPreload() ? " (preloaded)" : "");
    }

    /** As a host app preloads a card (tech type 11) ahead of its open. */
    private static void preloadCard(String schema) {
        PreLoadAppEntity app = new PreLoadAppEntity();
        app.type = 11;
        app.schema = schema;
        // Only the list of entries is passed; the other two arguments are null.
        Bdp.getInst().preloadApp(Collections.singletonList(app), null, null);
    }

    /**
     * As the host platform opens a mini-app by its schema (e.g. the game center for a game): the
     * start's mini-app again under the schema's app id, its card with the schema's scene (its app id
     * and launch params, the schema's query).
     */
    private static void launch(String schema) {
        // Reuses the current launch context's config and launch option, so only the app id and the
        // scene come from the schema.
        SceneInfo scene = SceneInfo.from(schema);
        AppContext.LaunchContext launch = AppContext.getInst().launchContext();
        AppContext.getInst().launch(scene.appId, launch.getConfig(), launch.getLaunchOption());
        EngineCall.card().getAppInfo().setSceneInfo(scene);
        OUT.println("mini-app " + scene.appId + " at " + AppContext.getInst().getPageInfo().getPath());
    }

    /** An event's params: texts as strings, whole numbers as ints. */
    private static Bundle bundle(JSONObject json) {
        // Only Integer values stay numbers; a double such as 3.0, a long outside int range, a
        // nested object and JSON null (as "null") all become strings through String.valueOf.
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof Integer) bundle.putInt(key, (Integer) value);
            else bundle.putString(key, String.valueOf(value));
        }
        return bundle;
    }

    /** The mini-app the api commands run in: src/test/resources/miniapp/app.json, as its host platform launches it. */
    private static void launchMiniApp() throws IOException, JSONException {
        // The launch object is required (getJSONObject throws without it); query and scene are
        // optional and default to "" through optString.
        JSONObject app = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/miniapp/app.json")), StandardCharsets.UTF_8));
        JSONObject launch = app.getJSONObject("launch");
        ColdLaunchOptionEntity option = new ColdLaunchOptionEntity();
        option.path = launch.getString("path");
        option.query = launch.optString("query");
        option.scene = launch.optString("scene");
        // The packages list is replaced with the localhost-served packages before the launch, so
        // the packages are fetched from the local server.
        app.put("packages", servePackages());
        AppContext.getInst().launch(app.getString("appId"), app, option);
        // The phone's map app: it answers maps:// links, which `api launchApp` opens.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName place = new ComponentName("com.example.maps", "com.example.maps.Place");
        // The activity is registered first, then given a VIEW filter for the maps scheme; the
        // DEFAULT category is needed for an implicit intent to resolve to it.
        apps.addActivityIfNotPresent(place);
        IntentFilter maps = new IntentFilter(Intent.ACTION_VIEW);
        maps.addCategory(Intent.CATEGORY_DEFAULT);
        maps.addDataScheme("maps");
        apps.addIntentFilterForActivity(place, maps);
        OUT.println("mini-app " + app.getString("appId") + " at " + AppContext.getInst().getPageInfo().getPath());
    }

    /**
     * The host platform's side of the mini-app's packages: each folder of
     * src/test/resources/miniapp/packages is a package (__APP__ the main one, any other the
     * sub-package of that root) on a localhost server, as the config the mini-app launches with lists them.
     */
    private static JSONArray servePackages() throws IOException, JSONException {
        Map<String, byte[]> served = new HashMap<>();
        JSONArray packages = new JSONArray();
        MockWebServer server = new MockWebServer();
        // listFiles returns null when the folder is missing, so the packages folder has to exist.
        File[] folders = new File("src/test/resources/miniapp/packages").listFiles(File::isDirectory);
        for (File folder : folders) {
            // The main package keeps the root "__APP__"; any other folder's root is its name plus
            // "/", as in "sub/".
            String root = folder.getName().equals("__APP__") ? "__APP__" : folder.getName() + "/";
            Map<String, String> files = new TreeMap<>();
            try (Stream<Path> paths = Files.walk(folder.toPath())) {
                for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                    // Paths are taken relative to the package folder, with backslashes turned into
                    // slashes; a sub-package's paths get its root as a prefix, so sub/pages/a.js
                    // is stored as "sub/pages/a.js". TreeMap keeps the keys sorted for the build.
                    files.put((root.equals("__APP__") ? "" : root) + folder.toPath().relativize(path).toString().replace('\\', '/'),
                            new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
                }
            }
            byte[] pkg = TtpkgFile.build(files);
            // Each package is served at "/" + folder name + ".ttpkg", and the config lists it with
            // the md5 of exactly those bytes.
            served.put("/" + folder.getName() + ".ttpkg", pkg);
            packages.put(new JSONObject().put("root", root).put("md5", TtpkgFile.md5(pkg))
                    .put("urls", new JSONArray().put(server.url("/" + folder.getName() + ".ttpkg").toString())));
        }
        // Set once all the URLs exist; a path that is not in served gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] pkg = served.get(request.getPath());
                return pkg == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(pkg));
            }
        });
        return packages;
    }

    /** A mini-app's socket server for `api createSocketTask`: it sends back what it gets. */
    private static MockWebServer echoSockets() throws IOException {
        // Sends back text frames as text and binary frames as binary, and answers a close with the
        // same code and reason.
        MockWebServer echo = new MockWebServer();
        echo.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        socket.send(text);
                    }

                    @Override
                    public void onMessage(WebSocket socket, ByteString bytes) {
                        socket.send(bytes);
                    }

                    @Override
                    public void onClosing(WebSocket socket, int code, String reason) {
                        socket.close(code, reason);
                    }
                });
            }
        });
        // Started here so that url() in run() gives the port it listens on.
        echo.start();
        return echo;
    }
}
