/*
 * Template-list filter that blocks the whole list when the subscribe-message main switch is off.
 * In that case it reports SWITCH_CONFIG_OFF to the callback and returns null. The constructor
 * registers the given filter as the next one.
 */
package app.sandbox.api;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;

import app.platform.runtime.AppContext;
import app.logging.Log2;

import org.json.JSONArray;

public class SubscribeMainSwitchFilter extends SubscribeFilterBase {
    public ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback;

    public SubscribeMainSwitchFilter(ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback, SubscribeFilterBase filter) {
        this.callback = callback;
        setNextFilter(filter);
    }

    @Override
    public JSONArray filter(JSONArray templateList, ArrayMap<String, String> context) {

        if (templateList == null) {
            return null;
        }

        SubscribeMsgService subscribeMsgService = AppContext.getInst().getService(SubscribeMsgService.class);

        // Without the service the switch cannot be checked, so the list passes through unchanged.
        if (subscribeMsgService == null) {
            return templateList;
        }

        if (!subscribeMsgService.isMainSwitchOn()) {
            Log2.logInfo("SubscribeMsgFilter", "mainSwitch off");
            if (callback != null) {
                callback.onResult(Result.ofCustomError(FilterErrorCode.SWITCH_CONFIG_OFF));
            }
            // null here means blocked, the same value returned for a null input list.
            return null;
        }

        return templateList;
    }
}
