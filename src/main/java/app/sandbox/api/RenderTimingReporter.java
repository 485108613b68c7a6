/*
 * Cleanup task that reads "speed_value_type" from a JSON payload and records "total_duration" as
 * either the first-render time or the re-render time; any other type records nothing.
 */
package app.sandbox.api;

import android.text.TextUtils;

import app.miniapp.perf.RenderTimeRecorder;

import org.json.JSONObject;

public class RenderTimingReporter implements Cleanup {
    public final JSONObject payload;

    @Override
    public void run() {
        // optString returns "" when the key is missing, which matches neither branch.
        String optString = this.payload.optString("speed_value_type");
        if (TextUtils.equals(optString, "firstRenderTime")) {
            // optLong returns 0 when the duration is missing or not numeric, so 0 is recorded in
            // that case.
            RenderTimeRecorder.recordFirstRenderTime(this.payload.optLong("total_duration"));
        } else if (TextUtils.equals(optString, "reRenderTime")) {
            RenderTimeRecorder.recordReRenderTime(this.payload.optLong("total_duration"));
        }
    }

    public RenderTimingReporter(SystemLogHandler handler, JSONObject jSONObject) {
        this.payload = jSONObject;
    }
}
