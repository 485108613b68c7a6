package app.sandbox.api;

import android.os.SystemClock;

import app.host.core.inspect.InspectorSession;
import app.platform.data.json.JsonBuilder;

/**
 * Sends a request's received bytes and its failure to the inspector as Network events, as
 * NetworkLoadingReporter sends the end of its loading.
 */
public class NetworkEventReporterImpl implements NetworkEventReporter {

    public void reportDataReceived(String requestId, int encodedLength, int decodedLength) {
        send("Network.dataReceived", params(requestId).put("dataLength", decodedLength).put("encodedDataLength", encodedLength));
    }

    public void reportLoadingFailed(String requestId, String errorText) {
        send("Network.loadingFailed", params(requestId).put("errorText", errorText));
    }

    private static JsonBuilder params(String requestId) {
        return new JsonBuilder().put("requestId", requestId).put("timestamp", SystemClock.elapsedRealtime() / 1000.0);
    }

    private static void send(String method, JsonBuilder params) {
        InspectorSession.getInstance().sendMessage(new JsonBuilder().put("method", method).put("params", params.build()).build().toString());
    }
}
