// Stand-in for the host's ad service (ads are a service that is not rebuilt): no network, no ad
// SDK. A banner or an interstitial loads at once and shows; a video ad loads, shows and closes as
// if watched to the end. Each state goes to the ad's state listener.
package app.sandbox.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.host.HostProvider;
import app.sandbox.api.core.service.ad.model.callback.AdCallback;
import app.sandbox.api.core.service.ad.model.param.AdParam;

public class AdServiceImpl extends AdService {
    public AdServiceImpl(HostProvider context) {
        super(context);
    }

    @Override
    public void loadBanner(AdParam param, AdCallback callback) {
        show(param, callback);
    }

    @Override
    public void loadInterstitial(AdParam param, AdCallback callback) {
        show(param, callback);
    }

    @Override
    public void playVideo(AdParam param, AdCallback callback) {
        if (show(param, callback)) {
            param.onStateChange("close", detail("isEnded", true));
        }
    }

    /** Loads and shows the ad in the current activity; false when there is none. */
    private boolean show(AdParam param, AdCallback callback) {
        if (host.getCurrentActivity() == null) {
            callback.onContextException();
            return false;
        }
        param.onStateChange("load", detail("adUnitId", param.params.optString("adUnitId")));
        param.onStateChange("show", new JSONObject());
        callback.onSuccess(null);
        return true;
    }

    private static JSONObject detail(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
