/*
 * Ad manager that forwards every ad request and lifecycle call to a manager created by the plugin
 * system's GameAdService. Without a delegate, request methods answer the callback with
 * onNotSupported, queries return false, and lifecycle calls do nothing, so callers need no null
 * checks of their own.
 */
package app.sandbox.api;

import app.runtime.game.ad.manager.GameAdManager;
import app.runtime.game.ad.service.GameAdService;
import app.sandbox.api.core.bridge.impl.ad.callback.AdCallback;
import app.sandbox.api.core.bridge.impl.ad.request.AdRequest;
import app.plugin.manager.PluginManager;
import org.json.JSONObject;

public class GameAdProxy extends GameAdManager {

    /**
     * Flag read and written only through setEnabled and isEnabled. No forwarding method checks it.
     */
    public boolean enabled;

    /**
     * Set once in the constructor. It is null when createGameAdManager returns null, which
     * switches every method to its fallback.
     */
    public GameAdManager delegate;

    public GameAdProxy(GameAdManager.Params params) {
        // The parent and the delegate are built from the same params object.
        super(params);
        this.delegate = PluginManager.getInstance().getService(GameAdService.class).createGameAdManager(params);
    }

    @Override
    public void createBannerAd(AdRequest request, AdCallback callback) {
        // Each method reads the field once into a local, so the null check and the call use the
        // same reference even if the field is reassigned meanwhile.
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            // The callback always gets an answer: onNotSupported here, or whatever the delegate
            // reports.
            callback.onNotSupported();
        } else {
            delegate.createBannerAd(request, callback);
        }
    }

    @Override
    public void operateBannerAd(AdRequest request, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            delegate.operateBannerAd(request, callback);
        }
    }

    @Override
    public boolean onBackPressed() {
        GameAdManager delegate = this.delegate;
        // Without a delegate this reports false, as isAdShowing does below.
        return delegate != null && delegate.onBackPressed();
    }

    @Override
    public boolean isAdShowing() {
        GameAdManager delegate = this.delegate;
        return delegate != null && delegate.isAdShowing();
    }

    @Override
    public void onCreate() {
        GameAdManager delegate = this.delegate;
        // Lifecycle calls are dropped when there is no delegate. Otherwise they pass on in the
        // order they arrive.
        if (delegate != null) {
            delegate.onCreate();
        }
    }

    @Override
    public void onStart() {
        GameAdManager delegate = this.delegate;
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onResume() {
        GameAdManager delegate = this.delegate;
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        GameAdManager delegate = this.delegate;
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void createVideoAd(AdRequest request, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            delegate.createVideoAd(request, callback);
        }
    }

    @Override
    public void operateVideoAd(AdRequest request, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            delegate.operateVideoAd(request, callback);
        }
    }

    @Override
    public void createInterstitialAd(AdRequest request, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            delegate.createInterstitialAd(request, callback);
        }
    }

    @Override
    public void onDestroy() {
        GameAdManager delegate = this.delegate;
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void invokeAdMethod(int type, String str, JSONObject jSONObject, String str2, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            // Forwards the numeric type, both strings and the JSON payload untouched. This proxy
            // does not inspect them.
            delegate.invokeAdMethod(type, str, jSONObject, str2, callback);
        }
    }

    @Override
    public void operateInterstitialAd(AdRequest request, AdCallback callback) {
        GameAdManager delegate = this.delegate;
        if (delegate == null) {
            callback.onNotSupported();
        } else {
            delegate.operateInterstitialAd(request, callback);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
