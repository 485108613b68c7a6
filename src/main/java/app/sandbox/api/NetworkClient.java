package app.sandbox.api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a download's GET request over OkHttp.
 */
public final class NetworkClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The response to a GET of url, within timeoutMs; the call is tagged with the download's url.
     * Null when url is no http or https url.
     */
    public static Response execute(String url, long timeoutMs, String downloadUrl) throws IOException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Request request = new Request.Builder().url(httpUrl).tag(String.class, downloadUrl).build();
        return CLIENT.newBuilder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build().newCall(request).execute();
    }
}
