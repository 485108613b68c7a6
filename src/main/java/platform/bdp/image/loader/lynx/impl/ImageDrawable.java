package platform.bdp.image.loader.lynx.impl;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lynx.tasm.behavior.ui.text.a_2;

/**
 * An image inside a card's text: a box of a fixed size (paddings left, top, right, bottom inside
 * it), moved by its offset, that shows the loaded image as its renderer's mode fits it.
 */
public class ImageDrawable extends a_2 {
    public final Renderer renderer = new Renderer();
    private final int[] paddings;
    private float offsetX;
    private float offsetY;
    private Drawable image;

    public ImageDrawable(int width, int height, int[] paddings) {
        this.paddings = paddings;
        setBounds(0, 0, width, height);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        invalidateSelf();
    }

    public void setImageDrawable(Drawable drawable) {
        image = drawable;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (image == null) {
            return;
        }
        Rect box = getBounds();
        Rect content = new Rect(box.left + paddings[0], box.top + paddings[1], box.right - paddings[2], box.bottom - paddings[3]);
        int saveCount = canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.clipRect(content);
        image.setBounds(renderer.fit(content, image.getIntrinsicWidth(), image.getIntrinsicHeight()));
        image.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) {
            image.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Fits an image into the box by the image's mode: "aspectFit" shows it whole, "aspectFill"
     * fills the box, any other mode ("scaleToFill") stretches it to the box.
     */
    public static class Renderer {
        private String mode;

        public void setMode(String mode) {
            this.mode = mode;
        }

        Rect fit(Rect box, int width, int height) {
            boolean fit = "aspectFit".equals(mode);
            if (width <= 0 || height <= 0 || !(fit || "aspectFill".equals(mode))) {
                return new Rect(box);
            }
            float scaleX = (float) box.width() / width;
            float scaleY = (float) box.height() / height;
            float scale = fit ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            int w = Math.round(width * scale);
            int h = Math.round(height * scale);
            int left = box.centerX() - w / 2;
            int top = box.centerY() - h / 2;
            return new Rect(left, top, left + w, top + h);
        }
    }
}
