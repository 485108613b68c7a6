// Stand-in for the host's ad proxy, the open ad SDK's plug-in for mini-apps (ads are a service
// that is not rebuilt): no network, no ad SDK. It keeps the ad track urls it is sent, with their
// params, in `tracked`; it has no model to request, so requests fail. It displays an openSchema
// model as the phone would: its schema (or its ad data's open_url) opens in the app that answers it.
package app.sandbox.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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
            String url = null;
            if (model instanceof OpenSchemaModel) {
                OpenSchemaModel open = (OpenSchemaModel) model;
                url = !TextUtils.isEmpty(open.getType()) ? open.getSchema() : open.getData() != null ? open.getData().getOpenUrl() : null;
            }
            Intent intent = TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (activity == null || intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
                listener.onFailed();
                return;
            }
            activity.startActivity(intent);
            listener.onSuccess();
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
