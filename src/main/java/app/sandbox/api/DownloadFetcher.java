/*
 * Opens an HTTP download as an okio Source and keeps the response, so its status, length and
 * closing can be queried afterwards. openSource must run first, because close, contentLength and
 * isSuccessful read the state it leaves.
 */
package app.sandbox.api;

import android.content.Context;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Source;

import app.logging.Logger2;

public class DownloadFetcher {
    public Context context;
    public long timeoutMs;
    public String url;
    public Response response;
    public ResponseBody responseBody;
    public int statusCode;

    public DownloadFetcher(Context context, long timeoutMs, String url) {
        this.context = context;
        this.timeoutMs = timeoutMs;
        this.url = url;
    }

    public Source openSource(String url) throws StreamException, IOException {
        response = NetworkClient.execute(url, timeoutMs, this.url);
        responseBody = null;
        if (response != null) {
            statusCode = response.code();
            // A failed response keeps its status code but no body, so it falls into the error
            // branch below.
            responseBody = response.isSuccessful() ? response.body() : null;
        }
        if (responseBody != null) {
            return responseBody.source();
        } else {
            // With no response at all the reported status is -1 and the message text is empty.
            int statusCode = (response != null ? response.code() : -1);
            String errMessage = ErrorMessages.getMessage(context, statusCode, (response != null ? response.message() : ""));
            throw new StreamException(ErrorFactory.create(ErrorCategory.Download, errMessage), "statusCode: " + statusCode);
        }
    }

    public void close() {
        if (response != null) {
            try {
                response.close();
            } catch (Exception e) {
                Logger2.logException("DownloadFetcher", e);
            }
        }
    }

    public long contentLength() {
        // Returns 0 when no body was obtained, and otherwise what OkHttp reports, which is -1 when
        // the length is unknown.
        return responseBody != null ? responseBody.contentLength() : 0;
    }

    public boolean isSuccessful() {
        return response != null && response.isSuccessful();
    }
}
