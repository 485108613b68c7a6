/*
 * Binds BecomeVipActivity's fields to views in the inflated layout and routes clicks on the pay
 * buttons, the commit text and the back image to the activity's handlers. Each click listener is a
 * DebouncingOnClickListener, and every clickable view is kept in a field so unbind can detach its
 * listener. unbind nulls the activity's fields and the kept views, and works only once.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.c.R;
import com.hh.wallpaper.widget.PayButtonView;

public class BecomeVipActivity_ViewBinding implements Unbinder {
    public BecomeVipActivity target;

    /**
     * Kept only so unbind can remove the listeners; these fields share their views with the
     * activity fields that unbind nulls.
     */
    public View wxPayClickView;
    public View aliPayClickView;
    public View commitClickView;
    public View backClickView;

    @UiThread
    public BecomeVipActivity_ViewBinding(BecomeVipActivity target, View source) {
        this.target = target;

        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        // findRequiredView fails if the id is absent, and the description names both the field and
        // the click handler for that error.
        View wxPayButton = Utils.findRequiredView(source, R.id.wxPayButton, "field 'wxPayButton' and method 'clickButtons'");
        // castView checks that the view found is a PayButtonView before it is stored on the
        // activity.
        target.wxPayButton = Utils.castView(wxPayButton, R.id.wxPayButton, "field 'wxPayButton'", PayButtonView.class);
        wxPayClickView = wxPayButton;
        wxPayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three views share clickButtons, which tells them apart with view.getId().
                target.clickButtons(view);
            }
        });

        View aliPayButton = Utils.findRequiredView(source, R.id.aliPayButton, "field 'aliPayButton' and method 'clickButtons'");
        target.aliPayButton = Utils.castView(aliPayButton, R.id.aliPayButton, "field 'aliPayButton'", PayButtonView.class);
        aliPayClickView = aliPayButton;
        aliPayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickButtons(view);
            }
        });

        View tv_commit = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'clickButtons'");
        target.tv_commit = Utils.castView(tv_commit, R.id.tv_commit, "field 'tv_commit'", TextView.class);
        commitClickView = tv_commit;
        tv_commit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickButtons(view);
            }
        });

        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
        target.gv_vipPower = Utils.findRequiredViewAsType(source, R.id.gv_vipPower, "field 'gv_vipPower'", GridView.class);

        // The back image is bound only for its click and gets no field on the activity.
        View img_back = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
        backClickView = img_back;
        img_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BecomeVipActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_head = null;
        target.tv_name = null;
        target.recyclerView = null;
        target.wxPayButton = null;
        target.aliPayButton = null;
        target.tv_commit = null;
        target.tv_service = null;
        target.gv_vipPower = null;

        // Listeners are removed so the detached views no longer call into the finished activity.
        wxPayClickView.setOnClickListener(null);
        wxPayClickView = null;
        aliPayClickView.setOnClickListener(null);
        aliPayClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
