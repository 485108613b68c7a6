/*
 * Binds a VideoWithdrawActivity's layout to its fields and click handling. The constructor looks
 * up nine required views by id, casts each to its declared type and stores it on the target. Four
 * clickable views get debouncing listeners that all forward to target.clickView, and each view is
 * kept in a field so unbind can detach it later. unbind is meant to run once after the
 * constructor: it nulls the target's fields, removes the listeners and then calls the base unbind,
 * and a second call throws IllegalStateException.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.base.BaseActivity_ViewBinding;
import com.hh.wallpaper.c.R;
import com.hh.wallpaper.widget.MyCountNumberView;

public class VideoWithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
    public VideoWithdrawActivity target;
    /**
     * Clickable views are kept here only so unbind can reach them again to remove their listeners.
     */
    public View backView;
    public View submitView;
    public View withdrawView;
    public View ruleView;

    @UiThread
    public VideoWithdrawActivity_ViewBinding(final VideoWithdrawActivity target, View source) {
        // Base-class bindings are set up before any of this subclass's lookups.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails with an exception whose message includes the quoted field description
        // if the id is missing from source or the view has another type.
        target.gv_days = Utils.findRequiredViewAsType(source, R.id.gv_days, "field 'gv_days'", GridView.class);
        target.gv_records = Utils.findRequiredViewAsType(source, R.id.gv_records, "field 'gv_records'", GridView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", MyCountNumberView.class);
        target.tv_subMoney = Utils.findRequiredViewAsType(source, R.id.tv_subMoney, "field 'tv_subMoney'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tv_subDay = Utils.findRequiredViewAsType(source, R.id.tv_subDay, "field 'tv_subDay'", TextView.class);
        target.tv_seeSubTime = Utils.findRequiredViewAsType(source, R.id.tv_seeSubTime, "field 'tv_seeSubTime'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.tv_noRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_noRecordTip, "field 'tv_noRecordTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
        backView = view;
        // The debouncing listener drops a rapid repeat tap, so a double tap does not run clickView
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners share clickView, so that method must tell the clicks apart by
                // the id of v.
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_submit, "method 'clickView'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'clickView'");
        withdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_rule, "method 'clickView'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoWithdrawActivity target = this.target;
        // target doubles as the bound flag, so a repeat unbind fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gv_days = null;
        target.gv_records = null;
        target.tv_money = null;
        target.tv_subMoney = null;
        target.progressBar = null;
        target.tv_subDay = null;
        target.tv_seeSubTime = null;
        target.viewFlipper = null;
        target.tv_noRecordTip = null;

        // The anonymous listeners capture target, so they are detached to stop the views holding
        // the activity after unbind.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        ruleView.setOnClickListener(null);
        ruleView = null;

        // The base unbind runs last, after this subclass has released everything it bound.
        super.unbind();
    }
}
