package platform.bdp.image.loader.lynx.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The loader of a card's images: the host's Loader (none until the host gives one) loads an image
 * at a size and hands the drawable to the Callback.
 */
public class ImageLoader {
    public static Loader loader;

    public interface Loader {
        void load(Context context, String key, String url, float width, float height, DrawCallback drawCallback, Callback callback);
    }

    public interface Callback {
        void onDrawableLoaded(Drawable drawable, String sourceURL, String key);

        void onImageLoadFail(String url, String errMsg);
    }

    /**
     * Redraws a loaded image (a filter) before it shows.
     */
    public interface DrawCallback {
        Drawable drawRawBitmap(Drawable drawable);
    }
}
