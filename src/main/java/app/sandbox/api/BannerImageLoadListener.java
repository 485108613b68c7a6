/*
 * Reacts to the end of a banner image load. On success, it adds the view to the banner data under
 * bannerId with styleConfig and reports "load" with no data. On failure, it reports "error" with a
 * JSON object holding errMsg, and the view is not added. The callback may be null; on success the
 * banner is still added.
 */
package app.sandbox.api;

import android.widget.ImageView;

import org.json.JSONObject;

import app.core.host.game.banner.BannerInfo;
import app.core.image.ImageLoadRequest;
import app.platform.data.json.JsonBuilder;

/**
 * Hears a banner's image: once loaded, the banner goes up at its style's place and its state is
 * "load"; else it is "error", with the reason.
 */
public final class BannerImageLoadListener implements ImageLoadRequest.Listener {
    private final BannerInfo bannerData;
    private final int bannerId;
    private final ImageView bannerView;
    private final JSONObject styleConfig;
    private final BannerEventCallback callback;

    public BannerImageLoadListener(BannerInfo bannerData, int bannerId, ImageView bannerView, JSONObject styleConfig,
                                   BannerEventCallback callback, AdHost page, SandboxAppApiRuntime host) {
        this.bannerData = bannerData;
        this.bannerId = bannerId;
        this.bannerView = bannerView;
        this.styleConfig = styleConfig;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The banner is added before "load" is reported, so it is already in bannerData when the
        // callback runs.
        bannerData.addBanner(bannerId, bannerView, styleConfig);
        if (callback != null) {
            callback.onEvent(bannerId, "load", null);
        }
    }

    @Override
    public void onFail(String errMsg) {
        if (callback != null) {
            callback.onEvent(bannerId, "error", new JsonBuilder().put("errMsg", errMsg).build());
        }
    }
}
