/*
 * Forwards image loads to the media provider configured in AppbrandManager.
 */
package app.sandbox.api;

import android.content.Context;

import app.appbrand.AppbrandManager;
import app.platform.core.ImageService;
import sdk.runtime.miniapp.host.depend.ImageProvider;
import app.image.request.ImageRequest;

public class ImageServiceImpl implements ImageService {
    @Override
    public void loadImage(Context context, ImageRequest imageRequest) {
        Analytics.logInfo("BdpImageServiceImpl", "调用 loadImage 方法");
        ImageProvider imageLoader = AppbrandManager.getInstance().getConfig().getMedia();
        // Without a configured provider the request is only logged, then dropped.
        if (imageLoader != null) {
            imageLoader.loadImage(context, imageRequest);
        }
    }
}
