/*
 * Connects the mini-app runtime's host-dependency interfaces to the game SDK. The ad manager and
 * ad initialization are chosen from AdSdkInitializer flags and the GameContext game config. Device
 * ids and events go through PangrowthGameSDK. Image and share requests are forwarded to an
 * optional AbstractGameProvider. When that provider is null, loadImage and showShareDialog do
 * nothing, and share and startImagePreviewActivity return false.
 */
package com.bytedance.pangolin.game.appbrand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangolin.game.PangrowthGameSDK;
import com.bytedance.pangolin.game.luckycat.AbstractGameProvider;

import sdk.runtime.miniapp.host.depend.GameAdProvider;
import sdk.runtime.miniapp.host.depend.AppLogListener;
import sdk.runtime.miniapp.host.depend.DeviceInfoProvider;
import sdk.runtime.miniapp.host.depend.ShareProvider;
import sdk.runtime.miniapp.host.depend.ImageProvider;
import sdk.runtime.miniapp.host.share.ShareCallback;
import app.image.request.ImageRequest;
import app.game.GameContext;
import app.game.ad.common.GameAdManagerImpl;
import app.game.ad.oppo.OppoAdManagerImpl;
import ad.empower.AdSdkInitializer;
import sdk.bridge.share.model.ShareRequestBuilder;
import sdk.bridge.share.model.ShareDialogRequest;
import app.host.ad.GameAdManager;
import sdk.bridge.service.ad.type.AdType;

import java.util.List;

import org.json.JSONObject;

public class AppbrandProvider implements GameAdProvider, AppLogListener, DeviceInfoProvider, ShareProvider, ImageProvider {
    /**
     * May be null; every delegating method checks it before use.
     */
    private AbstractGameProvider provider;
    public AppbrandProvider(AbstractGameProvider provider) {
        this.provider = provider;
    }

    @Override
    @Nullable
    public GameAdManager createGameAdManager(GameAdManager.AdHost adConfig) {
        // The TT check comes first, so if both flags are true a GameAdManagerImpl is returned. If
        // neither is true the caller gets null and no ad manager exists.
        if (AdSdkInitializer.isTtAd()) {
            Logger.e("tma_empower_ad", "createGameAdManager() EPGameAdManagerImpl");
            // Both managers receive the same video event callback, read from the current game
            // config.
            return new GameAdManagerImpl(adConfig, GameContext.instance.getGameConfig().getAdVideoEventCallback());
        }
        if (AdSdkInitializer.isOppoAd()) {
            Logger.e("tma_empower_ad", "createGameAdManager() VFGameAdManagerImpl");
            return new OppoAdManagerImpl(adConfig, GameContext.instance.getGameConfig().getAdVideoEventCallback());
        }

        Logger.e("tma_empower_ad", "createGameAdManager() == null");
        return null;
    }

    @Override
    public void initAdDepend() {
        Logger.d("tma_empower_ad", "initAdDepend 准备开始初始化");
        AdSdkInitializer.initAd(GameContext.instance.getGameConfig());
    }

    @Override
    public boolean isSupportAd(AdType adHostType) {
        // Only the two exciting-video types are supported; any other AdType reaches the default
        // branch and yields false.
        boolean isSupport = false;
        switch (adHostType) {
            case GAME_EXCITING_VIDEO:
            case APP_EXCITING_VIDEO:
                isSupport = true;
                break;
            default:
                isSupport = false;
        }
        return isSupport;
    }

    @Override
    public String getDeviceId() {
        // The configured device id is passed through amendDeviceId, and the amended value is both
        // logged and returned.
        String ret = PangrowthGameSDK.amendDeviceId(GameContext.instance.getGameConfig().getDeviceId());
        Logger.d("tma_empower_applog", "gameDid:" + ret);
        return ret;
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        PangrowthGameSDK.onEventV3(event, params);
    }

    @Override
    public void loadImage(@NonNull Context context, ImageRequest request) {
        // Images are loaded only through the wrapped provider; this class has no loading of its
        // own to fall back on.
        if (this.provider != null) {
            this.provider.loadImage(context, request);
        }
    }

    @Override
    public boolean share(@NonNull Activity activity, ShareRequestBuilder requestBuilder, ShareCallback callback) {
        // The share result is whatever the provider returns, so callers see false both when
        // sharing fails and when no provider is set.
        if (this.provider != null) {
            return this.provider.share(activity, requestBuilder, callback);
        }
        return false;
    }

    @Override
    public boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable List<String> imageUrls, int currentIndex) {
        if (this.provider != null) {
            return this.provider.startImagePreviewActivity(activity, imageUrls, currentIndex);
        }
        return false;
    }

    @Override
    public void showShareDialog(@NonNull Activity activity, ShareDialogRequest request) {
        if (this.provider != null) {
            this.provider.showShareDialog(activity, request);
        }
    }

    @NonNull
    @Override
    public boolean handleActivityShareResult(
            int requestCode, int resultCode, Intent data) {
        if (this.provider != null) {
            this.provider.handleActivityShareResult(requestCode, resultCode, data);
        }

        return false;
    }
}
