/*
 * Binds LoginMobileAfterActivity's phone field and tip text, and routes taps on the close and
 * commit images to clickClose and clickCommit through debouncing listeners. A missing view makes
 * the constructor throw. The close and commit views are held here only so unbind can detach their
 * listeners.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.c.R;

public class LoginMobileAfterActivity_ViewBinding implements Unbinder {
  public LoginMobileAfterActivity target;

  public View viewImgClose;

  public View viewImgCommit;

  @UiThread
  public LoginMobileAfterActivity_ViewBinding(final LoginMobileAfterActivity target, View source) {
    this.target = target;

    View view;
    // Filling the fields in this constructor is what lets onCreate use et_phone and tv_tip right
    // after ButterKnife.bind.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_commit, "method 'clickCommit'");
    viewImgCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMobileAfterActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_tip = null;

    // Detaching the listeners releases the reference each one holds to the activity.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewImgCommit.setOnClickListener(null);
    viewImgCommit = null;
  }
}
