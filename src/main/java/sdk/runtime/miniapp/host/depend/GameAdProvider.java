package sdk.runtime.miniapp.host.depend;

import androidx.annotation.Nullable;

import app.host.ad.GameAdManager;
import sdk.bridge.service.ad.type.AdType;

/** The host's ads for games: which kinds it supports, their SDK's start, and each game's ad manager. */
public interface GameAdProvider {
    @Nullable
    GameAdManager createGameAdManager(GameAdManager.AdHost adHost);

    void initAdDepend();

    boolean isSupportAd(AdType adType);
}
