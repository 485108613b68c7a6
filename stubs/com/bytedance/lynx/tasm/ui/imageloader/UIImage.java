// Stand-in for the Lynx engine's image loader (a renderer that is not rebuilt): the image UI of a
// card (<image>): it shows in its UIImageView; the key the loader caches its bitmap under, and the
// callback that may redraw a loaded bitmap, are a subclass's to add to.
package com.bytedance.lynx.tasm.ui.imageloader;

import android.content.Context;
import android.view.View;

import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxUI;

import platform.bdp.image.loader.lynx.impl.ImageLoader;

public class UIImage extends LynxUI<View> {
    public UIImage(k_2 context) {
        super(context);
    }

    @Override
    public View a(Context context) {
        return createImageView(context);
    }

    public UIImageView createImageView(Context context) {
        return new UIImageView(context);
    }

    public String getCacheKey() {
        return getClass().getSimpleName();
    }

    public ImageLoader.DrawCallback getDrawCallback() {
        return null;
    }
}
