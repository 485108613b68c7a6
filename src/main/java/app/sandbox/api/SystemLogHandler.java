/*
 * Handles the "systemLog" call from a web view. It parses the JSON args, schedules a render-timing
 * report with the "data" object, and sends an event named by "tag" that carries the same data.
 */
package app.sandbox.api;

import app.base.handler.WebViewApiHandler;
import app.logging.Logger2;

import com.tt.miniapp.WebViewManager;

import org.json.JSONObject;

public class SystemLogHandler extends WebViewApiHandler {
    public SystemLogHandler(WebViewManager.Callback callback, String apiName, int webviewId) {
        super(callback, apiName, webviewId);
    }

    @Override
    public String handle() {
        try {
            JSONObject json = new JSONObject(this.args);
            String tag = json.optString("tag");
            JSONObject data = json.optJSONObject("data");
            TaskRunner.schedule(new RenderTimingReporter(this, data), TaskExecutors.defaultExecutor(), true);
            EventBuilder eventBuilderV = new EventBuilder(tag);
            eventBuilderV.setData(data);
            eventBuilderV.send();
        } catch (Exception e2) {
            Logger2.d("SystemLogHandler", "", e2);
        }
        return "";
    }

    @Override
    public String getName() {
        return "systemLog";
    }

}
