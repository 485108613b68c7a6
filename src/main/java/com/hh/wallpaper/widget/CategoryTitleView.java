/*
 * A centred TextView whose text colour follows the tab_text colour state list and whose label is
 * chosen by setType.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hh.wallpaper.c.R;

/** A category tab's title: type 0 dynamic (videos), 1 static (images); coloured when selected. */
public class CategoryTitleView extends TextView {
    public CategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setTextColor(getResources().getColorStateList(R.color.tab_text));
    }

    public void setType(int type) {
        // Only 0 gives 动态; every other value, not just 1, shows 静态.
        setText(type == 0 ? "动态" : "静态");
    }
}
