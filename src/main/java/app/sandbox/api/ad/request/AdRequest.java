package app.sandbox.api.ad.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad call of a game: the ad unit, the operation (load, show, destroy) and its extra params. The
 * ad's states (loaded, close, error) go back to the game through the listener.
 */
public class AdRequest {
    /** The game's side of the ad's onVideoAdStateChange event. */
    public interface Listener {
        void onStateChange(String adUnitId, String state, JSONObject data);
    }

    public final String adUnitId;
    public final String operateType;
    public final JSONObject extra;
    private final Listener listener;

    public AdRequest(String adUnitId, String operateType, JSONObject extra, Listener listener) {
        this.adUnitId = adUnitId;
        this.operateType = operateType;
        this.extra = extra;
        this.listener = listener;
    }

    public void sendEvent(String state, JSONObject data) {
        listener.onStateChange(adUnitId, state, data);
    }

    public void notifyError(int code, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("errCode", code).put("errMsg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendEvent("error", data);
    }

    @Override
    public String toString() {
        return "AdRequest{" + adUnitId + ", " + operateType + ", " + extra + "}";
    }
}
