/*
 * Binds MediaFragment's views from an inflated layout: it assigns the pager and refresh layout
 * fields and routes clicks on the two wallpaper buttons to clickView through debouncing listeners.
 * unbind reverses this once, clearing the fragment's view fields and the button listeners.
 */
package com.hh.wallpaper.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.c.R;

public class MediaFragment_ViewBinding implements Unbinder {
    public MediaFragment target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    public View deskTopView;
    public View lockView;

    @UiThread
    public MediaFragment_ViewBinding(final MediaFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has the wrong type; the quoted text only names the field
        // in that error.
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_setDeskTop, "method 'clickView'");
        deskTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setLock, "method 'clickView'");
        lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaFragment target = this.target;
        // target is nulled before anything else is cleared, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager2 = null;
        target.swipeRefreshLayout = null;

        deskTopView.setOnClickListener(null);
        deskTopView = null;
        lockView.setOnClickListener(null);
        lockView = null;
    }
}
