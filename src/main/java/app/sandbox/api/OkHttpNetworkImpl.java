/*
 * Runs HTTP requests with OkHttp for the platform's HttpService. request builds a call from a
 * BdpRequest, executes it on the calling thread and converts the OkHttp response into an
 * HttpResponse. An IOException is not thrown; it is logged and returned as a response with status
 * -1. requestAsync runs the same path on an io thread from ApiAsyncService and hands the result to
 * the callback. A base OkHttpClient is created lazily and kept, and each call derives a client
 * from it with the request's own timeouts.
 */
package app.sandbox.api;

import android.content.Context;
import android.text.TextUtils;

import app.plugin.manager.PluginManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpNetworkImpl implements HttpService {
    public OkHttpClient client = null;

    @Override
    public void requestAsync(final Context context, final BdpRequest request, final ResponseCallback callback) {
        PluginManager.getInstance().getService(ApiAsyncService.class)
                .runOnIoThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback the request is skipped entirely and nothing is sent.
                        if (callback != null) {
                            HttpResponse resp = request(context, request);
                            callback.onResponse(resp);
                        }
                    }
                });
    }

    public HttpResponse convertResponse(Response okResponse) {
        if (okResponse == null) {
            return null;
        }
        HttpResponse response = new HttpResponse();
        ResponseBody responseBody = okResponse.body();
        // Status, body stream and message are set only when a body with a source exists; otherwise
        // the response keeps its defaults but still receives the headers.
        if (responseBody != null && responseBody.source() != null) {
            try {
                // exhausted() waits until at least one byte is buffered or the stream ends, so a
                // read failure shows up here as a -1 status instead of later, when the caller
                // reads the stream.
                responseBody.source().exhausted();
                response.setStatusCode(okResponse.code());
                response.setBody(responseBody.byteStream());
                response.setMessage(okResponse.message());
            } catch (IOException e) {
                response.setStatusCode(-1);
                response.setMessage(e.getMessage());
                response.setException(e);
            }
        }
        if (okResponse.headers() != null) {
            // Headers are copied by index; when a name repeats, the later value replaces the
            // earlier one in the map.
            for (int i = 0; i < okResponse.headers().size(); i++) {
                String key = okResponse.headers().name(i);
                String value = okResponse.headers().value(i);
                response.getHeaders().put(key, value);
            }
        }
        return response;
    }

    public final Call buildCall(BdpRequest request) {
        // newBuilder keeps the base client's connection pool and dispatcher, so per-request
        // timeouts do not create a new pool for each call.
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        OkHttpClient clientImpl = clientBuilder.readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .build();
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        String contentType = request.getHeaders().get("Content-Type");
        // A lowercase content-type header wins and is moved to the Content-Type key, so only one
        // copy is sent; for example {content-type: application/json} becomes {Content-Type:
        // application/json}.
        if (!TextUtils.isEmpty(request.getHeaders().get("content-type"))) {
            contentType = request.getHeaders().get("content-type");
            request.getHeaders().put("Content-Type", contentType);
            request.getHeaders().remove("content-type");
        }
        // When neither header is present, the body is labelled text/html.
        if (TextUtils.isEmpty(contentType)) {
            contentType = "text/html";
        }
        // Without a body the method is never set, so OkHttp's default GET is used. A body is
        // attached only for POST, PUT and PATCH; other methods are sent without one.
        if (request.getBody() != null) {
            switch (request.getMethod()) {
                case "POST":
                case "PUT":
                case "PATCH":
                    RequestBody body
                            = RequestBody.create(MediaType.parse(contentType), request.getBody());
                    builder.method(request.getMethod(), body);
                    break;
                default:
                    builder.method(request.getMethod(), null);
                    break;
            }
        }
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        Request okRequest = builder.build();
        return clientImpl.newCall(okRequest);
    }

    @Override
    public HttpResponse request(Context context, BdpRequest request) {
        try {
            Call call = buildCall(request);
            Response okResponse = call.execute();
            return convertResponse(okResponse);
        } catch (IOException e) {
            PluginManager.getInstance().getService(LogReporter.class)
                    .error("bdp_BdpNetworkServiceTTNetImpl", Arrays.toString(e.getStackTrace()));
            HttpResponse response = new HttpResponse();
            response.setStatusCode(-1);
            response.setMessage(e.getMessage());
            response.setException(e);
            return response;
        }
    }
}
