package com.hh.wallpaper.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hh.wallpaper.c.R;

/** A screen with a title bar: sets the subclass's layout, binds its views, then initViews. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void initViews();

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    /** A transparent title bar lets the content show through; else it has the app's colour. */
    public void setTitleTransparent(boolean transparent) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(transparent ? 0 : getResources().getColor(R.color.colorPrimary)));
        }
    }
}
