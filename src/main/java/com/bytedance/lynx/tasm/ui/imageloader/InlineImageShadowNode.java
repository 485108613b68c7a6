/*
 * Shadow node for an inline image: it builds an ImageDrawable from the width, height and paddings
 * it reads, then fills it asynchronously through the shared ImageLoader. setSource stores the
 * resolved source and starts a load. l rebuilds the drawable and starts another load. A result is
 * applied only while the node's source is unchanged.
 */
package com.bytedance.lynx.tasm.ui.imageloader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.lynx.tasm.behavior.shadow.f_2;
import com.lynx.tasm.behavior.shadow.text.AbsInlineImageShadowNode;
import com.lynx.tasm.behavior.ui.text.a_2;

import platform.bdp.image.loader.lynx.impl.ImageDrawable;
import platform.bdp.image.loader.lynx.impl.ImageLoader;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class InlineImageShadowNode extends AbsInlineImageShadowNode {
  public String source;
  public String mode;
  public ImageDrawable imageDrawable;

  @Override
  public a_2 l() {
    float width = b().c();
    float height = b().a();
    int[] paddings = b().b();
    // Sizes are rounded up, so 10.2 by 4.0 gives an 11 by 4 drawable.
    imageDrawable = new ImageDrawable((int)Math.ceil(width), (int)Math.ceil(height), paddings);
    f_2 offset = h();
    if(offset != null) {
      imageDrawable.setOffset(offset.a, offset.b);
    }
    imageDrawable.renderer.setMode(mode);
    loadImage();
    return imageDrawable;
  }

  public final void loadImage() {
    float width = b().c();
    float height = b().a();
    // Nothing loads until a source exists and both sizes are positive; a source set before sizes
    // are known is requested again when l runs.
    if (source == null || width <= 0 || height <= 0) {
      return;
    }
    ImageLoader.Loader loader = ImageLoader.loader;
    if(loader == null) {
      return;
    }
    // The key holds width, height and mode but not the source, e.g. 20.0, 10.0 and mode M give
    // "InlineImage_20.0 10.0M".
    final String key = "InlineImage_" + width + " " + height + mode;
    final WeakReference<InlineImageShadowNode> weakReferenceSelf = new WeakReference<>(this);
    final String finalSource = source;
    loader.load(g(), key, source, width, height, null,
        new ImageLoader.Callback() {
          @Override
          public void onDrawableLoaded(Drawable drawable, String sourceURL, String key) {
            // Compares against the node's current source, so a late reply for an older source is
            // dropped.
            if(finalSource.equals(source)) {
              InlineImageShadowNode self = weakReferenceSelf.get();
              if(self != null && self.imageDrawable != null) {
                self.imageDrawable.setImageDrawable(drawable);
              }
            }
          }

          // A failed load leaves the current drawable as it is.
          @Override
          public void onImageLoadFail(String url, @Nullable String errMsg) {

          }

        });
  }

  @Override
  public void setMode(String mode) {
    // The mode is kept for drawables built later and also pushed into the current drawable's
    // renderer.
    this.mode = mode;
    if (imageDrawable != null) {
      imageDrawable.renderer.setMode(mode);
    }
  }

  @Override
  public void setSource(@Nullable String source) throws IOException {
    // The stored value is the resolved form, which the load callback later compares with.
    this.source = com.lynx.tasm.behavior.ui.image.a_2.a(g(), source);
    loadImage();
  }
}
