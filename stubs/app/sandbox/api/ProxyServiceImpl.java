// Stand-in for the host's ad proxy, the open ad SDK's plug-in for mini-apps (ads are a service
// that is not rebuilt): no network, no ad SDK. It keeps the ad track urls it is sent, with their
// params, in `tracked`; it has no model to request or display, so those fail.
package app.sandbox.api;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProxyServiceImpl implements ProxyService {
    /** The track urls sent so far, each with its params: {"urls": [...], "params": {...}}. */
    public static final List<JSONObject> tracked = new CopyOnWriteArrayList<>();

    private final ProxyDelegate delegate = new ProxyDelegate() {
        @Override
        public void request(RequestModel model, ResultCallback<?> callback) {
            callback.onError(-1, "no ad", null);
        }

        @Override
        public void requestWithListener(RequestModel model, RequestListener listener, ResultCallback<?> callback) {
            callback.onError(-1, "no ad", null);
        }

        @Override
        public void sendUrls(List<String> urls, JSONObject params) {
            try {
                tracked.add(new JSONObject().put("urls", new org.json.JSONArray(urls)).put("params", params));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public void fetch(RequestModel model, ResultCallback<?> callback) {
            callback.onError(-1, "no ad", null);
        }

        @Override
        public void query(RequestModel model, ResultCallback<?> callback) {
            callback.onError(-1, "no ad", null);
        }

        @Override
        public void display(Activity activity, DisplayModel model, DisplayListener listener) {
            listener.onFailed();
        }
    };

    private final ProxyConfig config = new ProxyConfig() {
    };

    @Override
    public ProxyDelegate getDelegate() {
        return delegate;
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }
}
