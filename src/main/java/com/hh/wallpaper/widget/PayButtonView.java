/*
 * Built like CategoryTitleView: centred text, 24 px vertical padding and colours from tab_text,
 * with setType picking the label.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hh.wallpaper.c.R;

/** A pay type: 0 WeChat, 1 Alipay; coloured when selected. */
public class PayButtonView extends TextView {
    public PayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setTextColor(getResources().getColorStateList(R.color.tab_text));
    }

    public void setType(int type) {
        // Any value other than 0, not only 1, shows 支付宝支付.
        setText(type == 0 ? "微信支付" : "支付宝支付");
    }
}
