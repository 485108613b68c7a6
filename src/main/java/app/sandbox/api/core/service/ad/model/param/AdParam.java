package app.sandbox.api.core.service.ad.model.param;

import org.json.JSONException;
import org.json.JSONObject;

import app.sandbox.api.core.service.ad.model.callback.AdStateListener;

/**
 * The parameters of one ad request as the mini-app sent them (a JSON object: the ad unit, the
 * instance id, the style, ...), and the listener of that ad's states.
 */
public class AdParam {
    public final JSONObject params;
    private AdStateListener stateListener;

    public AdParam(String json) {
        JSONObject params;
        try {
            params = new JSONObject(json);
        } catch (JSONException e) {
            params = new JSONObject();
        }
        this.params = params;
    }

    /** The ad instance the mini-app names, or "" when it names none. */
    public String getInstanceId() {
        return params.optString("adInstanceId");
    }

    public void setStateListener(AdStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /** Tells the ad's state listener. */
    public void onStateChange(String state, JSONObject detail) {
        if (stateListener != null) {
            stateListener.onStateChange(getInstanceId(), state, detail);
        }
    }

    /** Tells the ad's state listener that the ad failed: state "error" with errCode and errMsg. */
    public void reportError(int code, String message) {
        try {
            onStateChange("error", new JSONObject().put("errCode", code).put("errMsg", message));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
