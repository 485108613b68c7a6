/*
 * Filters subscription template ids, keeping them only when the subscription service knows each
 * one as a valid template. A single unknown or invalid id rejects the whole request: the optional
 * callback gets NOT_EXIST and null is returned. The constructor links the next filter in the
 * chain.
 */
package app.sandbox.api;

import android.util.ArrayMap;

import com.tt.miniapp.subscribe.SubscribeMsgService;

import org.json.JSONArray;

import app.platform.runtime.AppContext;
import app.logging.Log2;

public class SubscribeMsgFilter extends SubscribeFilterBase {
    /**
     * May be null; every error path checks it before calling.
     */
    public ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback;

    @Override
    public JSONArray filter(JSONArray tmplIds, ArrayMap<String, String> filterMsgs) {
        if (tmplIds == null || tmplIds.length() <= 0) {
            // Null or empty input returns null without calling the callback.
            return null;
        }

        SubscribeMsgService msgService = AppContext.getInst().getService(SubscribeMsgService.class);
        if (msgService == null) {
            // 没有订阅服务时原样返回
            return tmplIds;
        }
        JSONArray newTmplIds = new JSONArray();
        for (int i = 0; i < tmplIds.length(); i++) {
            String tmplId = tmplIds.optString(i);
            SubscriptionTemplate template = msgService.getTemplateMsgInfo(tmplId);
            if (template != null && template.isValid()) {
                newTmplIds.put(tmplId);
            } else {
                if (callback != null) {
                    callback.onResult(Result.ofCustomError(FilterErrorCode.NOT_EXIST));
                }
                // Returns on the first bad id, so any valid ids collected before it are discarded
                // too.
                return null;
            }
        }
        if (newTmplIds.length() == 0) {
            Log2.logInfo("SubscribeMsgFilter", "all template not exist or invalid");
            //所有的请求的模板都无效，需要返回callback给上层
            if (callback != null) {
                callback.onResult(Result.ofCustomError(FilterErrorCode.NOT_EXIST));
            }
            return null;
        }
        return newTmplIds;
    }

    public SubscribeMsgFilter(ResultCallback3<ArrayMap<String, String>, FilterErrorCode> callback, SubscribeFilterBase nextFilter) {
        this.callback = callback;
        setNextFilter(nextFilter);
    }
}
