/*
 * Binds MyCollectActivity's tab strip and view pager after BaseActivity_ViewBinding has bound the
 * base views. Both views are required, so a layout missing either one makes construction throw.
 */
package com.hh.wallpaper.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;
import com.hh.wallpaper.c.R;

public class MyCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing fields makes a repeated unbind throw here. super.unbind runs
    // last, so the base bindings are released after this class's own.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
