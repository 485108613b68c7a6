/*
 * Runs asynchronous GET requests through OkHttp and forwards the outcome to an AdHttpCallback.
 */
package ad.empower;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    public static final HttpClient instance = new HttpClient();

    /**
     * A new client with a 3-second read timeout is built for each request, so calls share no
     * client.
     */
    public OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .readTimeout(3L, TimeUnit.SECONDS)
                .build();
    }

    public void enqueueRequest(String url, final AdHttpCallback adCallback) {
        // enqueue returns at once, and both callbacks arrive on an OkHttp worker thread; this is
        // why AbstractAdLoader moves to the UI thread itself.
        createClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                adCallback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                adCallback.onResponse(response);
            }
        });
    }
}
