/*
 * Connects a LoginByWxActivity to its inflated layout. The constructor looks up a text view and an
 * image into the activity's fields, then attaches a debouncing click listener to each of five
 * views, and every listener calls the activity's clickView with the clicked view. Each clicked
 * view is also kept in a field here so unbind can detach its listener later. Calling unbind a
 * second time throws.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.c.R;

public class LoginByWxActivity_ViewBinding implements Unbinder {
  public LoginByWxActivity target;

  public View viewImgAgree;

  public View viewImgClose;

  public View viewBt0;

  public View viewBt1;

  public View viewBt2;

  @UiThread
  public LoginByWxActivity_ViewBinding(final LoginByWxActivity target, View source) {
    this.target = target;

    View view;
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    // img_agree is both a bound field and a click source, so it is fetched once as a plain View,
    // cast for the field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.img_agree, "field 'img_agree' and method 'clickView'");
    target.img_agree = Utils.castView(view, R.id.img_agree, "field 'img_agree'", ImageView.class);
    viewImgAgree = view;
    // ButterKnife's debouncing listener suppresses a second click that arrives in quick
    // succession, so a fast double tap does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The close image and the three buttons have no field on the activity; they are stored here
    // only so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickView'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_0, "method 'clickView'");
    viewBt0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_1, "method 'clickView'");
    viewBt1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "method 'clickView'");
    viewBt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByWxActivity target = this.target;
    // Reading and nulling target first makes a repeated unbind fail at once instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service = null;
    target.img_agree = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    viewImgAgree.setOnClickListener(null);
    viewImgAgree = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBt0.setOnClickListener(null);
    viewBt0 = null;
    viewBt1.setOnClickListener(null);
    viewBt1 = null;
    viewBt2.setOnClickListener(null);
    viewBt2 = null;
  }
}
