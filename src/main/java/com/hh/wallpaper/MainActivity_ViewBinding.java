/*
 * Connects MainActivity to its layout. The constructor looks up required views by id in source,
 * assigns them to the activity's fields, and installs debouncing click listeners on the five tab
 * containers that call the matching click handler. The container views are kept so that unbind can
 * remove those listeners and clear the activity's view fields; unbind works once per instance.
 */
package com.hh.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.c.R;

public class MainActivity_ViewBinding implements Unbinder {

  public MainActivity target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  public View homeView;
  public View uploadView;
  public View videoView;
  public View ringView;
  public View mineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View source) {
    this.target = activity;

    // A required lookup throws if the id is missing or the view has another type; the description
    // string names the field or method in that error.
    activity.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'clickHome'");
    homeView = view;
    // A debouncing listener ignores a second click that arrives before its re-enable runs on the
    // main thread, so a quick double tap does not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickHome(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "method 'clickUpload'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickUpload(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "method 'clickVideo'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickVideo(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring, "method 'clickRing'");
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickRing(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'clickMine'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.clickMine(clicked);
      }
    });

    // The list keeps argument order, giving the indices 0–4 that changeUi uses; required lookups
    // throw rather than return null, so all five entries are present.
    activity.imageViews = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.img_upload, "field 'imageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.img_ring, "field 'imageViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imageViews'", ImageView.class));

    activity.textViews = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'textViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'textViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'textViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv_ring, "field 'textViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.ll_bottom = null;
    target.imageViews = null;
    target.textViews = null;

    // Detaches each tab listener so none can call into the activity after unbinding.
    homeView.setOnClickListener(null);
    homeView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
