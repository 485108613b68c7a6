package app.sandbox.api;

import android.content.Context;

import app.image.request.ImageRequest;

/**
 * Loads an image request (into its target view, or to its callback).
 */
public interface ImageService extends BaseListener {
    void loadImage(Context context, ImageRequest request);
}
