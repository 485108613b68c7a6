package com.bytedance.bdp.bdlynxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.lynx.bridge.LynxBridgeContext;
import app.sandbox.api.BaseApi2;
import app.sandbox.api.BdpPermission;
import app.sandbox.api.PermissionManager;

import lib.wallpaper.app.ad.GameSdkInitializer;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.behavior.LynxContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Calls a mini-app API as the Lynx engine does: BDLynxModule.invoke(apiName, params, callback) on
 * the module of one card, with the params as a JS object (numbers as doubles). It returns invoke's
 * own answer when there is one (a sync API, or a name the runtime does not know), else what the
 * callback got, running the main looper for up to two seconds meanwhile (null if nothing came:
 * an answer that comes later, such as a dialog's once a person taps it, is kept for takeLate).
 * The card shows on the activity given to showOn (in the same test), where the APIs show their dialogs.
 * <p>
 * The runtime takes its host services from the game SDK, so for each new application it starts
 * the SDK as the app does (GameSdkInitializer.init), also in tests that don't start the whole app;
 * on a phone whose app starts it itself (appStartsSdk) it leaves that to the app.
 */
public final class EngineCall {
    private static BDLynxModule module;
    private static Context moduleApplication;
    private static Context sdkByApp;
    private static Activity activity;
    private static final List<AtomicReference<String>> pending = new ArrayList<>();

    private EngineCall() {
    }

    public static String call(String apiName, String json) {
        JavaOnlyMap params;
        try {
            params = toMap(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        AtomicReference<String> answer = new AtomicReference<>();
        String result = module().invoke(apiName, params, args -> answer.set(String.valueOf(args[0])));
        if (!result.isEmpty()) {
            return result;
        }
        long end = System.currentTimeMillis() + 2000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (answer.get() == null) {
            pending.add(answer);
        }
        return answer.get();
    }

    /** The calls go to this module (an opened card's) from now on, until the next application. */
    public static void use(BDLynxModule card) {
        module = card;
        moduleApplication = RuntimeEnvironment.getApplication();
    }

    /** On this phone the app starts the game SDK itself (once the privacy is agreed): the calls don't. */
    public static void appStartsSdk() {
        sdkByApp = RuntimeEnvironment.getApplication();
    }

    /** The activity the card shows on from now on. */
    public static void showOn(Activity activity) {
        EngineCall.activity = activity;
    }

    /** The answers that came after their call had returned, each once, oldest first. */
    public static List<String> takeLate() {
        List<String> late = new ArrayList<>();
        for (Iterator<AtomicReference<String>> it = pending.iterator(); it.hasNext(); ) {
            String answer = it.next().get();
            if (answer != null) {
                late.add(answer);
                it.remove();
            }
        }
        return late;
    }

    /** The card's registry (its services and app info), as the module of the card holds it. */
    public static LynxBridgeContext card() {
        return module().getBdLynxApiContext();
    }

    /**
     * The events fired to the card's JS side since the last look (request task and socket
     * states, ...), waiting up to waitMs for at least one.
     */
    public static List<String> takeEvents(long waitMs) {
        List<String> fired = module().getLynxContext().firedEvents;
        long end = System.currentTimeMillis() + waitMs;
        while (fired.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        List<String> events = new ArrayList<>(fired);
        fired.removeAll(events);
        return events;
    }

    /** The user allowed these mini-app permissions before: the runtime asks no more for them. */
    public static void allowed(BdpPermission... permissions) {
        PermissionManager manager = card().getService(PermissionManager.class);
        for (BdpPermission permission : permissions) manager.markGranted(permission.getPermissionType());
    }

    /** The module of the card, made again for each new application (each test has its own). */
    private static BDLynxModule module() {
        Context application = RuntimeEnvironment.getApplication();
        if (module == null || moduleApplication != application) {
            if (sdkByApp != application) registerHostServices();
            forgetFileProviderRoots();
            module = new BDLynxModule(new LynxContext(application));
            moduleApplication = application;
            pending.clear();
        }
        // An activity shown in an earlier test belongs to that test's phone: this one has none yet.
        module.getBdLynxApiContext().setActivity(activity != null && activity.getApplication() == application ? activity : null);
        return module;
    }

    /** FileProvider keeps each authority's folders for the JVM; each test's phone has new ones. */
    private static void forgetFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the game SDK as the app does: AppbrandManager hands the runtime its host services. */
    public static void registerHostServices() {
        GameSdkInitializer.init(RuntimeEnvironment.getApplication());
    }

    private static JavaOnlyMap toMap(JSONObject json) throws JSONException {
        JavaOnlyMap map = new JavaOnlyMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toJs(json.get(key)));
        }
        return map;
    }

    private static Object toJs(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < json.length(); i++) {
                array.add(toJs(json.get(i)));
            }
            return array;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
