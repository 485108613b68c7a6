/*
 * Template-list filter that requires all known templates to share the first template's type and
 * times type. On the first mismatch it reports NOT_MATCH to the callback and returns null;
 * otherwise the list passes through unchanged. The constructor registers the given filter as the
 * next one.
 */
package app.sandbox.api;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;

import app.platform.runtime.AppContext;
import app.logging.Log2;

import org.json.JSONArray;

public class SubscribeTemplateTypeFilter extends SubscribeFilterBase {

    public ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback;

    public SubscribeTemplateTypeFilter(ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback, SubscribeFilterBase filter) {
        this.callback = callback;
        setNextFilter(filter);
    }

    @Override
    public JSONArray filter(JSONArray templateList, ArrayMap<String, String> context) {

        if (templateList == null) {
            return null;
        }

        SubscribeMsgService subscribeMsgService = AppContext.getInst().getService(SubscribeMsgService.class);

        if (subscribeMsgService == null) {
            return templateList;
        }

        // These defaults of 1 serve as the reference when the first template has no info.
        int type = 1;
        int timesType = 1;

        for (int i = 0; i < templateList.length(); i++) {
            String templateId = templateList.optString(i);
            SubscriptionTemplate templateMsgInfo = subscribeMsgService.getTemplateMsgInfo(templateId);
            // For example, if the first template has type 2 and timesType 1, a later template with
            // type 2 and timesType 3 fails the check.
            if (i == 0 && templateMsgInfo != null) {
                type = templateMsgInfo.getType();
                timesType = templateMsgInfo.getTimesType();
            } else {
                // Templates with no info are skipped and never cause a mismatch.
                if (templateMsgInfo != null && (templateMsgInfo.getType() != type || templateMsgInfo.getTimesType() != timesType)) {
                    Log2.logInfo("SubscribeMsgFilter", "template type not the same, type = " + templateMsgInfo.getType() + " timesType = " + templateMsgInfo.getTimesType());
                    if (callback != null) {
                        callback.onResult(Result.ofCustomError(FilterErrorCode.NOT_MATCH));
                    }
                    return null;
                }
            }
        }

        return templateList;
    }
}
