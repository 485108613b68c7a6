package app.game.applog;

import android.os.Bundle;
import android.widget.Toast;

import app.game.GameContext;
import app.util.ToastUtils;

import org.json.JSONObject;

/**
 * Each event shows a short toast with its name only. The params are not shown.
 */
public class EventNotifier {

    public final void showToast(String msg) {
        ToastUtils.makeToast(GameContext.instance.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public void reportEvent(String eventName, Bundle params) {
        showToast("event:" + eventName);
    }

    public void reportEvent(String eventName, JSONObject params) {
        showToast("event:" + eventName);
    }
}
