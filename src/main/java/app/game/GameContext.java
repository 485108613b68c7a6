/*
 * Holds process-wide game settings in one shared instance: the application, the game config, the
 * channel, screen metrics, the session token, the app id and a debuggable flag. Each value is a
 * public field with a plain setter and getter, with no checks and no locking, so a read returns
 * whatever the last setter wrote, or zero, null or false before any set. Other code reads from it:
 * AppLogManager uses the application for AppLog.init, isDebuggable for event toasts and getAppId
 * for its id check. EventNotifier uses the application for toasts. These setters therefore have to
 * run before those readers.
 */
package app.game;

import android.app.Application;

import com.bytedance.pangolin.game.PangrowthGameConfig;
import com.bytedance.pangrowthsdk.luckycat.api.basic.AbsLoginService;

public class GameContext {

    /**
     * Created when the class loads; callers reach the settings through this field.
     */
    public static final GameContext instance = new GameContext();

    /**
     * Null until setApplication runs, and toasts and AppLog.init receive it as is.
     */
    public Application application;
    public PangrowthGameConfig gameConfig;
    public String channel;
    public float screenDensity;
    public float fontScale;
    public int screenWidth;
    public int screenHeight;
    public String sessionToken;
    /**
     * checkAppLogConfig compares this value with AppLog's aid; it returns false when either is
     * empty or they differ.
     */
    public String appId;
    /**
     * When true, AppLogManager shows a toast for every event it logs.
     */
    public boolean debuggable;

    public PangrowthGameConfig getGameConfig() {
        return gameConfig;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setGameConfig(PangrowthGameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setLoggingEnabled(boolean isDebug) {

    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setLoginService(AbsLoginService loginService) {

    }

    public void setSessionToken(String token) {
        this.sessionToken = token;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public Application getApplication() {
        return application;
    }
}
