/*
 * Shows a preview screen whose title is the name of the saved first media item. Tapping enter
 * opens MainActivity and closes this screen.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.c.R;

import lib.wallpaper.app.util.AdConfig;

/** Shows the first video that the splash saved, then enters MainActivity on a tap. */
public class PreviewSplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_splash);
        // Null when nothing is saved; the app's name then fills the title instead.
        MediaDetailsInfo first = AdConfig.getFirstMedia(this);
        ((TextView) findViewById(R.id.tv_name)).setText(first == null ? getString(R.string.app_name) : first.getName());
        findViewById(R.id.tv_enter).setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing removes this screen, so going back from MainActivity does not return to
            // the preview.
            finish();
        });
    }
}
