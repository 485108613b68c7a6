/*
 * Image view whose onDraw draws the stored bitmap at the origin, clipped to clipPath when one is
 * set, between two TraceEvent calls tagged with the same name.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import android.content.Context;
import android.graphics.Canvas;

import com.lynx.tasm.base.TraceEvent;

public class UIFilterImageView extends UIImageView {
    public UIFilterImageView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TraceEvent.a("UIFilterImageView.onDraw");
        // Saving first and restoring to saveCount undoes the clip, so later drawing on the same
        // canvas is not clipped.
        int saveCount = canvas.save();
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }

        canvas.restoreToCount(saveCount);

        TraceEvent.b("UIFilterImageView.onDraw");
    }

}
