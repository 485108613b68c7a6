/*
 * Sends analytics through one IApplog held by a shared instance. That IApplog is AppLogImpl by
 * default and is replaced when initAppLog finds one in the game config; otherwise initAppLog
 * starts AppLog with the config's init settings. The static onEvent and onEventJson first toast
 * each event on debuggable builds through EventNotifier, then forward it. The constructor
 * registers the manager as a user-info observer, so each user change sets or clears the unique
 * user id. checkAppLogConfig confirms that AppLog is present and that its aid matches
 * GameContext's app id.
 */
package app.game.applog;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangolin.game.applog.IApplog;
import com.bytedance.pangolin.game.user.EPUserInfoManager;
import com.bytedance.pangolin.game.user.UserInfo;
import com.bytedance.pangolin.game.user.UserInfoObserver;

import app.game.GameContext;

import java.util.HashMap;

import org.json.JSONObject;

public class AppLogManager implements UserInfoObserver {
    /**
     * Building this instance at class load also subscribes it to user-info updates, so the
     * subscription starts on first use of the class.
     */
    public static final AppLogManager instance = new AppLogManager();
    public EventNotifier eventNotifier = new EventNotifier();
    public IApplog applog = new AppLogImpl();

    public AppLogManager() {
        EPUserInfoManager.getInstance().addUserInfoObserver(this);
    }

    /**
     * gameConfig must be non-null. On the init-config path GameContext's application must already
     * be set, because it is passed to AppLog.init.
     */
    public static void initAppLog(PangrowthGameConfig gameConfig) {
        if (gameConfig.getApplog() != null) {
            Logger.d("tma_empower_applog", "gameConfig.getApplog() != null");
            instance.setApplog(gameConfig.getApplog());
        } else {
            if (gameConfig.getApplogInitConfig() != null) {
                Logger.d("tma_empower_applog", "gameConfig.getAppLogInitConfig != null");
                // applog keeps its default AppLogImpl here, so later events reach the AppLog that
                // was just started.
                AppLog.init(GameContext.instance.getApplication(), gameConfig.getApplogInitConfig());
            } else {
                Logger.d("tma_empower_applog", "gameConfig.getAppLogInitConfig == null");

            }
        }
    }

    public static void onEvent(String eventName, Bundle param) {
        final AppLogManager instance = AppLogManager.instance;
        if (GameContext.instance.isDebuggable()) {
            // The toast comes before the null check, so debug builds show the event even when no
            // applog is set.
            instance.eventNotifier.reportEvent(eventName, param);
        }
        if (instance.getApplog() != null) {
            instance.getApplog().onEventV3(eventName, param);
        }
    }

    public static void onEventJson(String eventName, JSONObject jsonObject) {
        final AppLogManager instance = AppLogManager.instance;
        if (GameContext.instance.isDebuggable()) {
            instance.eventNotifier.reportEvent(eventName, jsonObject);
        }
        if (instance.getApplog() != null) {
            instance.getApplog().onEventV3(eventName, jsonObject);
        }
    }

    public static void setHeaderInfo(HashMap<String, Object> headerInfo) {
        final AppLogManager instance = AppLogManager.instance;
        if (instance.getApplog() != null) {
            instance.getApplog().header(headerInfo);
        }
    }

    /**
     * check宿主接入id
     */
    public static boolean checkAppLogConfig() {
        if (!isAppLogAvailable()) {
            Logger.e("tma_empower_applog", "未检测到Applog");
            return false;
        }
        Logger.d("tma_empower_applog", "AppLog Version:" + AppLog.getSdkVersion());
        // For example, if AppLog's aid and the app id are both non-empty and equal, the method
        // returns true. If both are non-empty but differ, it logs both and returns false. If
        // either one is empty, it logs both values and returns false.
        if (!TextUtils.isEmpty(AppLog.getAid())
                && !TextUtils.isEmpty(GameContext.instance.getAppId())) {

            if (!TextUtils.equals(AppLog.getAid(), GameContext.instance.getAppId())) {
                Logger.e("tma_empower_applog", "Applog初始失败:AppId不一致-->" + AppLog.getAid() + "  -->" + GameContext.instance.getAppId());

                return false;
            }
            return true;

        }
        String a = "a:" + AppLog.getAid();
        String b = "  b:" + GameContext.instance.getAppId();
        Logger.e("tma_empower_applog", a + b);
        return false;
    }

    public static boolean isAppLogAvailable() {
        try {
            // Looks the class up by name, so a missing class shows up as ClassNotFoundException
            // and the method returns false.
            Class.forName("com.bytedance.applog.AppLog");
            // Applog is available!
            return true;
        } catch (ClassNotFoundException e) {
            // handle failure to find Applog class
            Logger.e("tma_empower_applog", "checkIsInstallAppLog() not found applog");
            return false;
        }
    }

    public void setApplog(IApplog applog) {
        this.applog = applog;
    }

    public IApplog getApplog() {
        return applog;
    }


    public void setUserUniqueId(String userId) {
        Logger.d("tma_empower_applog", "setUserUniqueId:" + userId);
        if (applog != null) {
            applog.setUserUniqueId(userId);
        }
    }

    @Override
    public void onUserInfoUpdate(UserInfo info) {
        if (info != null) {
            setUserUniqueId(info.userId);
        } else {
            // A null user info clears the id by passing null on to the applog.
            setUserUniqueId(null);
        }
    }


}
