/*
 * Adds the frameLayout binding on top of what BaseActivity_ViewBinding binds. The super
 * constructor runs first, and unbind clears this class's field before delegating, so a second
 * unbind throws here before reaching the base.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.wallpaper.base.BaseActivity_ViewBinding;
import com.hh.wallpaper.c.R;

public class MediaDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MediaDetailsActivity target;

  @UiThread
  public MediaDetailsActivity_ViewBinding(MediaDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MediaDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    super.unbind();
  }
}
