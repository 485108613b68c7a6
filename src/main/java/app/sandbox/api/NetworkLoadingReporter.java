/*
 * Collects the byte counts of one network response and reports its end to the inspector. Callers
 * add encoded and decoded lengths as data arrives, then call finish on success or fail on error.
 * Both report the received sizes through the event reporter first.
 */
package app.sandbox.api;

import android.os.SystemClock;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.core.inspect.InspectorSession;

public class NetworkLoadingReporter {
    public final NetworkEventReporter reporter;
    public final String requestId;
    public int encodedLength = 0;
    /**
     * -1 means no decoded bytes were counted. finish and fail then report the encoded length as
     * the decoded size, so 500 encoded bytes with no decoding are reported as 500 and 500.
     */
    public int decodedLength = -1;

    public NetworkLoadingReporter(NetworkEventReporter reporter, String requestId) {
        this.reporter = reporter;
        this.requestId = requestId;
    }

    public void addEncodedLength(int length) {
        encodedLength += length;
    }

    public void addDecodedLength(int length) {
        // The first call turns the -1 marker into 0 so that the added lengths sum correctly.
        if (decodedLength == -1) {
            decodedLength = 0;
        }
        decodedLength += length;
    }

    public void finish() {
        ((NetworkEventReporterImpl) this.reporter).reportDataReceived(
                this.requestId,
                this.encodedLength,
                this.decodedLength < 0 ? this.encodedLength : this.decodedLength);
        // Sends a Network.loadingFinished event to the inspector
        JSONObject message = new JSONObject();
        try {
            message.put("method", "Network.loadingFinished");
            JSONObject params = new JSONObject();
            params.put("requestId", this.requestId);
            // The timestamp is seconds since boot as a fraction: 12345 ms becomes 12.345.
            params.put("timestamp", SystemClock.elapsedRealtime() / 1000.0);
            message.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InspectorSession.getInstance().sendMessage(message.toString());
    }

    public void fail(IOException e) {
        ((NetworkEventReporterImpl) this.reporter).reportDataReceived(
                this.requestId,
                this.encodedLength,
                this.decodedLength < 0 ? this.encodedLength : this.decodedLength);
        ((NetworkEventReporterImpl) this.reporter).reportLoadingFailed(this.requestId, e.toString());
    }
}
