package com.hh.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of SDK 36 and cannot load on SDK
 * 35; this one keeps the wallpaper that the app sets, by FLAG_SYSTEM / FLAG_LOCK.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaper {
    public static final Map<Integer, byte[]> WALLPAPERS = new HashMap<>();

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        WALLPAPERS.put(which, data.readAllBytes());
        return 1;
    }
}
