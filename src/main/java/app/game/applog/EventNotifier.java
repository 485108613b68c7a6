/*
 * Shows a toast reading "event:" plus the event name, using GameContext's application. Both
 * overloads ignore their parameters and behave the same.
 */
package app.game.applog;

import android.os.Bundle;

import app.game.GameContext;
import lib.wallpaper.app.util.ToastUtils;

import org.json.JSONObject;

public class EventNotifier {

    public final void showToast(String msg) {
        ToastUtils.show(GameContext.instance.getApplication(), msg);
    }

    public void reportEvent(String eventName, Bundle params) {
        showToast("event:" + eventName);
    }

    public void reportEvent(String eventName, JSONObject params) {
        showToast("event:" + eventName);
    }
}
