package com.bytedance.bdp.bdlynxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.lynx.bridge.LynxBridgeContext;
import app.platform.core.AccountServiceImpl;
import app.plugin.manager.PluginManager;
import app.sandbox.api.AccountService;
import app.sandbox.api.ActivityProvider;
import app.sandbox.api.AppConfig;
import app.sandbox.api.EnvConfig;
import app.sandbox.api.HostInfo;
import app.sandbox.api.HttpService;
import app.sandbox.api.LogReporter;
import app.sandbox.api.OkHttpNetworkImpl;
import app.sandbox.api.ServiceProvider3;

import com.lynx.react.bridge.JavaOnlyArray;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.tasm.behavior.LynxContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Calls a mini-app API as the Lynx engine does: BDLynxModule.invoke(apiName, params, callback) on
 * the module of one card, with the params as a JS object (numbers as doubles). It returns invoke's
 * own answer when there is one (a sync API, or a name the runtime does not know), else what the
 * callback got, running the main looper for up to two seconds meanwhile (null if nothing came:
 * an answer that comes later, such as a dialog's once a person taps it, is kept for takeLate).
 * The card shows on the activity given to showOn, where the APIs show their dialogs.
 * <p>
 * Until the game SDK (G-sdk) is in the build, it also plays the part AppbrandManager.init plays in
 * the app: it hands the runtime the host services that the dispatch path reads.
 */
public final class EngineCall {
    private static BDLynxModule module;
    private static Context moduleApplication;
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

    /** The module of the card, made again for each new application (each test has its own). */
    private static BDLynxModule module() {
        Context application = RuntimeEnvironment.getApplication();
        if (module == null || moduleApplication != application) {
            registerHostServices();
            module = new BDLynxModule(new LynxContext(application));
            moduleApplication = application;
            pending.clear();
        }
        module.getBdLynxApiContext().setActivity(activity);
        return module;
    }

    /** Hands the runtime the host services, as AppbrandManager.init does in the app. */
    public static void registerHostServices() {
        PluginManager plugins = PluginManager.getInstance();
        plugins.putService(LogReporter.class, new LogcatReporter());
        plugins.putService(ServiceProvider3.class, new HostSettings());
        plugins.putService(ActivityProvider.class, new HostApplication());
        plugins.putService(AccountService.class, new AccountServiceImpl());
        plugins.putService(HttpService.class, new OkHttpNetworkImpl());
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

    private static final class LogcatReporter implements LogReporter {
        private volatile boolean enabled = true;

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override public void debug(String tag, String message) { log(Log.DEBUG, tag, message); }
        @Override public void info(String tag, String message) { log(Log.INFO, tag, message); }
        @Override public void warn(String tag, String message) { log(Log.WARN, tag, message); }
        @Override public void error(String tag, String message) { log(Log.ERROR, tag, message); }

        private void log(int priority, String tag, String message) {
            if (enabled) {
                Log.println(priority, tag, message);
            }
        }
    }

    private static final class HostSettings implements ServiceProvider3 {
        @Override
        public HostInfo getSettings() {
            return new EnvConfig();
        }

        @Override
        public AppConfig getConfig() {
            return new AppConfig();
        }
    }

    private static final class HostApplication implements ActivityProvider {
        @Override
        public void attach() {
        }

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
