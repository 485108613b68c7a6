package app.platform.core;

import android.content.Context;

import app.image.request.ImageRequest;
import app.sandbox.api.BaseListener;

/**
 * The runtime's image loading (ImageServiceImpl, which AppbrandManager registers): loads the
 * request's image into its target through the host.
 */
public interface ImageService extends BaseListener {
    void loadImage(Context context, ImageRequest imageRequest);
}
