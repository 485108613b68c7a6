/*
 * Dispatches host methods by name through a concurrent map of ResultCallbacks handlers, for
 * synchronous calls, asynchronous calls with a Callback2, and activity results. Each entry point
 * looks the name up first. An unknown name gives an error result or false. An exception during
 * lookup is logged through the LogReporter service from PluginManager and becomes a "native
 * exception" error or false.
 */
package app.host.method;

import android.app.Activity;
import android.content.Intent;

import app.sandbox.api.LogReporter;
import app.plugin.manager.PluginManager;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HostMethodManager {

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and JVM
     * class initialization makes that creation thread-safe without locks.
     */
    interface Holder {
        HostMethodManager instance = new HostMethodManager();
    }

    public static HostMethodManager getInstance() {
        return HostMethodManager.Holder.instance;
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null methodName makes get throw
     * NullPointerException. Each method below catches that and reports it as a failure.
     */
    public final Map<String, ResultCallbacks> handlers = new ConcurrentHashMap<>();

    /**
     * Returns an error ApiResult with code -1 on every path. The message is "host method not
     * found" when no handler matches, a message that callSync must be overridden when one does,
     * and "native exception" if the lookup throws.
     */
    public ApiResult callSync2(Activity activity, String methodName, JSONObject params) {
        ResultCallbacks resultHandler;
        String msg;
        try {
            resultHandler = handlers.get(methodName);
            msg = "";
            if (resultHandler != null) {
                return ApiResult.Builder.error((String) null + " can not called by callHostMethodSync, must override callSync()")
                        .build();
            }

            msg += "host method not found";
        } catch (Exception e) {
            PluginManager.getInstance().getService(LogReporter.class).error("BdpHostMethodManager", e.getMessage());
            msg = "native exception";
        }
        return ApiResult.Builder.error(msg).build();
    }


    /**
     * Gives the same outcomes as callSync2 but passes them to callback.onResult instead of
     * returning them. callback must be non-null.
     */
    public void callAsync2(Activity activity, String methodName, JSONObject params, ResultCallbacks.Callback2 callback) {
        ResultCallbacks resultHandler;
        String msg;
        try {
            resultHandler = handlers.get(methodName);
            msg = "";
            if (resultHandler != null) {
                callback.onResult(ApiResult.Builder.error((String) null + " can not called by callHostMethod, must override callAsync()")
                        .build());
                return;
            }

            msg += "host method not found";
        } catch (Exception e) {
            PluginManager.getInstance().getService(LogReporter.class).error("BdpHostMethodManager", "invokeJavaMethodAsync#" + e.getMessage());
            msg = "native exception";
        }
        callback.onResult(ApiResult.Builder.error(msg).build());
    }

    /**
     * Returns false when no handler is registered for methodName, and also when the lookup throws,
     * in which case the exception message is logged.
     */
    public boolean onActivityResult(String methodName, int resultCode, int requestCode, Intent data) {
        ResultCallbacks handler;
        try {
            handler = handlers.get(methodName);
            if (handler == null) {
                return false;
            }
        } catch (Exception e) {
            PluginManager.getInstance().getService(LogReporter.class).error("BdpHostMethodManager", e.getMessage());
            return false;
        }
        Objects.requireNonNull(handler);
        return false;
    }

    /**
     * Follows the same lookup and failure handling as onActivityResult, but prefixes the logged
     * error with the method name.
     */
    public boolean shouldHandleActivityResult(String methodName, JSONObject params) {
        ResultCallbacks handler;
        try {
            handler = handlers.get(methodName);
            if (handler == null) {
                return false;
            }
        } catch (Exception e) {
            PluginManager.getInstance().getService(LogReporter.class).error("BdpHostMethodManager", "shouldHandleActivityResult#" + e.getMessage());
            return false;
        }
        Objects.requireNonNull(handler);
        return false;
    }
}
