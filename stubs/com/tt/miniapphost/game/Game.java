/* Stand-in for the game engine (a host not rebuilt): one running game, and its side of the ads (GameEngine says how it shows). */
package com.tt.miniapphost.game;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.appbrand.AppbrandManager;
import app.core.ad.callback.AdCallback;
import app.host.ad.GameAdManager;
import app.sandbox.api.ad.request.AdRequest;
import host.base.info.AppInfo;
import host.core.AppContext;
import host.core.ad.check.AdCheckResult;
import host.core.ad.context.AdContext;
import sdk.bridge.service.ad.type.AdType;
import sdk.runtime.miniapp.host.depend.GameAdProvider;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Game implements GameAdManager.AdHost, AdContext {
    public final String appId;
    /** The game's rewarded-video ad unit: the schema's ad_unit_id, else its app id. */
    public final String adUnitId;
    /** The ad's states as the game heard them ("loaded", "close {...}", "error {...}", "fail ..."). */
    public final List<String> adStates = new CopyOnWriteArrayList<>();
    private final FragmentActivity activity;
    private AlertDialog dialog;
    private GameAdManager ads;

    Game(String schema, FragmentActivity activity) {
        Uri uri = Uri.parse(schema);
        this.appId = uri.getQueryParameter("app_id");
        String unit = uri.getQueryParameter("ad_unit_id");
        this.adUnitId = unit == null ? appId : unit;
        this.activity = activity;
        AppInfo info = new AppInfo();
        info.mpId = appId;
        info.scene = uri.getQueryParameter("scene");
        info.launchFrom = uri.getQueryParameter("launch_from");
        info.type = "2";
        AppContext.getInstance().setAppInfo(info);
    }

    void show() {
        dialog = new AlertDialog.Builder(activity).setTitle("小游戏").setMessage(appId)
                .setPositiveButton("激励视频", null).setNegativeButton("退出", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> watchAd());
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** As a game's rewarded-video API: the host's ad manager creates the ad, and shows it once loaded. */
    public void watchAd() {
        if (ads == null) {
            GameAdProvider provider = AppbrandManager.getInstance().getConfig().getNavigator();
            provider.initAdDepend();
            ads = provider.createGameAdManager(this);
            if (ads == null) {
                onState(adUnitId, "fail not supported", null);
                return;
            }
        }
        ads.createVideoAd(new AdRequest(adUnitId, null, null, this::onState), callback);
    }

    private void onState(String unit, String state, JSONObject data) {
        adStates.add(data == null ? state : state + " " + data);
        dialog.setMessage(appId + "\n" + adStates.get(adStates.size() - 1));
        if ("loaded".equals(state)) {
            // the game's script hears the event after the ad SDK's callback has returned
            new Handler(Looper.getMainLooper()).post(() -> ads.operateVideoAd(new AdRequest(unit, "show", null, this::onState), callback));
        }
    }

    private final AdCallback callback = new AdCallback() {
        @Override public void onSuccess(Object data) { }
        @Override public void onFailure(int code, String message, Throwable tr) { onState(adUnitId, "fail " + code + " " + message, null); }
        @Override public void onContextException() { onState(adUnitId, "fail context", null); }
        @Override public void onNotSupported() { onState(adUnitId, "fail not supported", null); }
    };

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public AdContext getAppContext() {
        return this;
    }

    @Override
    public void onVideoShow() {
        adStates.add("show");
    }

    @Override
    public void onVideoDestroy() {
        adStates.add("destroy");
    }

    /** A game may show an ad of a unit it names, of a kind the host supports. */
    @Override
    public AdCheckResult check(String unit, AdType adType) {
        if (unit == null || unit.isEmpty()) {
            return new AdCheckResult(false, 1001, "adUnitId is empty");
        }
        if (!AppbrandManager.getInstance().getConfig().getNavigator().isSupportAd(adType)) {
            return new AdCheckResult(false, 1003, "ad type not supported");
        }
        return new AdCheckResult(true, 0, "");
    }

    @Override
    public boolean isGameScene() {
        return true;
    }
}
