/*
 * Hands the host the activity and string parameters of a popup, and its outcome returns through
 * PopupCallback.
 */
package app.sandbox.api;

import android.app.Activity;

import java.util.HashMap;

/**
 * The host's popups.
 */
public interface ServiceListener extends BaseListener {
    void showPopup(Activity activity, HashMap<String, String> params, PopupCallback callback);
}
