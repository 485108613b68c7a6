/*
 * Runnable that builds a banner ImageView and starts loading its image. The image URL comes from
 * MGDataManager's banner config. When that URL is empty it sends an "error" event with errMsg "no
 * banner image" to the callback, if there is one, and stops. Otherwise it creates an ImageView on
 * the MoreGameManager context. It then hands ImageLoader a request for that URL, with the view as
 * target and a BannerImageLoadListener that carries all of this task's fields.
 */
package app.sandbox.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tt.miniapp.game.more.MoreGameManager;

import org.json.JSONObject;

import app.core.host.game.banner.BannerInfo;
import app.core.image.ImageLoadRequest;
import app.core.image.ImageLoader;
import app.logging.Logger2;
import app.platform.data.json.JsonBuilder;

public final class BannerViewTask implements Runnable {
    public final AdHost page;
    public final SandboxAppApiRuntime host;
    public final BannerInfo bannerData;
    public final int bannerId;
    public final JSONObject styleConfig;
    public final BannerEventCallback callback;

    public BannerViewTask(AdHost page,
                          SandboxAppApiRuntime host,
                          BannerInfo bannerData,
                          int bannerId,
                          JSONObject styleConfig,
                          BannerEventCallback callback) {
        this.page = page;
        this.host = host;
        this.bannerData = bannerData;
        this.bannerId = bannerId;
        this.styleConfig = styleConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger2.log("_MG_O.api",
                "realCreateBannerView: id = " + bannerId + ", style=" + styleConfig);
        // TextUtils.isEmpty is true for both null and an empty string, so a missing URL also takes
        // this branch. With a null callback the failure is not reported anywhere.
        if (TextUtils.isEmpty(MGDataManager.inst().getBannerConfig().imageUrl)) {
            if (callback != null) {
                JsonBuilder apiResult = new JsonBuilder();
                apiResult.put("errMsg", "no banner image");
                callback.onEvent(bannerId, "error", apiResult.build());
            }

            return;
        }

        ImageView bannerView = new ImageView(MoreGameManager.inst().getContext());
        // FIT_XY stretches the drawable to fill the view. adjustViewBounds lets the view resize
        // its bounds to the drawable's aspect ratio.
        bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerView.setAdjustViewBounds(true);

        BannerImageLoadListener loadListener = new BannerImageLoadListener(bannerData, bannerId, bannerView, styleConfig, callback, page, host);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = bannerView.getContext();
        ImageLoadRequest imageRequest = new ImageLoadRequest(MGDataManager.inst().getBannerConfig().imageUrl);
        // The listener and target are attached before loadImage is called, so the load outcome for
        // this view reaches the listener.
        imageRequest.setListener(loadListener);

        imageRequest.setTarget(bannerView);
        imageLoader.loadImage(context, imageRequest);
    }
}
