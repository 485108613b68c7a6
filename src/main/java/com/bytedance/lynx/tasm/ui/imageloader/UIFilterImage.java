/*
 * Image component that adds blur and drop-shadow properties to UIImage and draws through
 * UIFilterImageView. The property setters turn length strings into whole numbers with
 * Analytics.parseLength and store them in fields. getCacheKey folds all five values into the cache
 * key, so images that differ only in these settings are cached apart. getDrawCallback gives the
 * loader a callback that returns the drawable it receives.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lynx.tasm.behavior.LynxProp;
import com.lynx.tasm.behavior.k_2;
import com.lynx.tasm.behavior.ui.LynxBaseUI;
import com.lynx.tasm.utils.ColorUtils;

import app.sandbox.api.Analytics;
import platform.bdp.image.loader.lynx.impl.ImageLoader;

import java.lang.ref.WeakReference;

public class UIFilterImage extends UIImage {
    public int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowColor;
    public int shadowBlur;
    public int blurRadius;

    @Override
    public View a(Context context) {
        return new UIFilterImageView(context);
    }

    @Override
    public UIImageView createImageView(Context context) {
        return new UIFilterImageView(context);
    }

    public UIFilterImage(k_2 context) {
        super(context);
    }

    /**
     * The length is resolved against the values passed as parent width, one em, one rem and parent
     * height, then rounded, so 3.6 becomes 4.
     */
    @LynxProp(name = "blur-radius")
    public void setBlurRadius(String radius) {
        LynxBaseUI ui = a.g();
        float parentWidth = ui.r();
        float oneEM = z;
        float oneREM = ui.T();
        float parentHeight = ui.s();
        blurRadius = Math
                .round(Analytics.parseLength(radius, parentWidth, oneEM, oneREM, parentHeight, 0.0F));
    }


    @LynxProp(name = "drop-shadow")
    public void setDropShadow(String shadow) {
        // A null value clears all four shadow fields.
        if (shadow == null) {
            shadowOffsetX = 0;
            shadowOffsetY = 0;
            shadowColor = 0;
            shadowBlur = 0;
        } else {
            // Splits on runs of spaces and needs exactly four tokens in the order offsetX,
            // offsetY, blur, color; any other count leaves the previous shadow unchanged.
            String[] poses = shadow.split(" +");
            try {
                if (poses.length == 4) {
                    LynxBaseUI ui = a.g();
                    int offsetX = Math.round(
                            Analytics.parseLength(poses[0], ui.r(), z, ui.T(), ui.s(),
                                    0.0F));
                    int offsetY = Math.round(
                            Analytics.parseLength(poses[1], ui.r(), z, ui.T(), ui.s(),
                                    0.0F));
                    int color = ColorUtils.b(poses[3]);
                    int blur = Math.round(
                            Analytics.parseLength(poses[2], ui.r(), z, ui.T(), ui.s(),
                                    0.0F));
                    // Fields are assigned only after all four parses succeed, so an exception from
                    // any of them leaves the old shadow intact.
                    shadowOffsetX = offsetX;
                    shadowOffsetY = offsetY;
                    shadowColor = color;
                    shadowBlur = blur;
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public String getCacheKey() {
        // Example: base key K with blur 5 and no shadow gives
        // "K_lynx_5_lynx_0_lynx_0_lynx_0_lynx_0".
        return super.getCacheKey() + "_lynx_" + blurRadius + "_lynx_" + shadowBlur + "_lynx_" + shadowColor + "_lynx_" + shadowOffsetX + "_lynx_" + shadowOffsetY;
    }

    @Override
    public ImageLoader.DrawCallback getDrawCallback() {

        final WeakReference<UIFilterImage> imageWeak = new WeakReference<>(this);
        return new ImageLoader.DrawCallback() {
            @Override
            public Drawable drawRawBitmap(Drawable drawable) {
                // The drawable is returned unchanged whether or not the component still exists.
                UIFilterImage currentComponent = imageWeak.get();
                if (currentComponent == null) {
                    return drawable;
                }
                return drawable;
            }
        };
    }
}
