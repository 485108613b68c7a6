/*
 * Host hooks the runtime calls to load an image request in a context, or to open a preview
 * activity over image urls starting at an index.
 */
package sdk.runtime.miniapp.host.depend;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.request.ImageRequest;

import java.util.List;

/** The host's image loading and preview. */
public interface ImageProvider {
    void loadImage(@NonNull Context context, ImageRequest request);

    boolean startImagePreviewActivity(@NonNull Activity activity, @Nullable List<String> imageUrls, int currentIndex);
}
