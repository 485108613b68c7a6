package app.sandbox.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The runtime's HTTP helpers (NetRequestImpl, over the host's HttpService): GET, form POST and
 * JSON POST, at once or through a callback.
 */
public interface AppNetService extends BaseListener {
    HttpResponse postForm(Context context, String url, Map<String, String> headers, Map<String, String> form);

    HttpResponse get(Context context, String url, Map<String, String> headers);

    void enqueue(Context context, BdpRequest request, ResponseCallback callback);

    HttpResponse execute(Context context, BdpRequest request);

    void postJsonAsync(Context context, String url, Map<String, String> headers, JSONObject json, ResponseCallback callback);

    void getAsync(Context context, String url, Map<String, String> headers, ResponseCallback callback);
}
