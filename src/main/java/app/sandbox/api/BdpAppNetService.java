package app.sandbox.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The runtime's HTTP helpers over HttpService (NetRequestImpl), a service of PluginManager that
 * AppNetManager hands out: a request sent at once or on an IO thread, a GET, a form POST and a
 * JSON POST.
 */
public interface BdpAppNetService extends BaseListener {
    HttpResponse execute(Context context, BdpRequest request);

    void enqueue(Context context, BdpRequest request, ResponseCallback callback);

    HttpResponse get(Context context, String url, Map<String, String> headers);

    HttpResponse postForm(Context context, String url, Map<String, String> headers, Map<String, String> form);

    void getAsync(Context context, String url, Map<String, String> headers, ResponseCallback callback);

    void postJsonAsync(Context context, String url, Map<String, String> headers, JSONObject json, ResponseCallback callback);
}
