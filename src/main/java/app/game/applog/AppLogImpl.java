/*
 * Implements IApplog by forwarding each call to the static AppLog API. Header and user id calls
 * first check through AppLogManager.isAppLogAvailable that the AppLog class is present. Both event
 * overloads call AppLog without that check.
 */
package app.game.applog;

import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.bytedance.pangolin.game.applog.IApplog;

import java.util.HashMap;

import org.json.JSONObject;

public class AppLogImpl implements IApplog {


    @Override
    public void header(HashMap<String, Object> info) {
        if (AppLogManager.isAppLogAvailable()) {
            AppLog.setHeaderInfo(info);
        }
    }

    @Override
    public void onEventV3(String tag, JSONObject paramsJson) {
        AppLog.onEventV3(tag, paramsJson);
    }


    @Override
    public void setUserUniqueId(String userId) {
        if (AppLogManager.isAppLogAvailable()) {
            AppLog.setUserUniqueID(userId);
        }
    }

    @Override
    public void onEventV3(String eventName, Bundle bundle) {
        AppLog.onEventV3(eventName, bundle);
    }

}
