// Stand-in for the Lynx engine's image loader (a renderer that is not rebuilt): the view of an
// image UI: the bitmap it shows and the path it is clipped to (rounded corners), none until set.
package com.bytedance.lynx.tasm.ui.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.View;

public class UIImageView extends View {
    public Path clipPath;
    public Bitmap bitmap;

    public UIImageView(Context context) {
        super(context);
    }
}
