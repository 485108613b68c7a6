package lib.wallpaper.app.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/** The splash ad's mini window: the ad view kept small over the next screen. */
public class SplashAdManager {
    public interface MinWindowCallback {
        void onStart(int topMargin);

        void onFinish();
    }

    private static final SplashAdManager INSTANCE = new SplashAdManager();
    private boolean minWindowShowing;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isMinWindowShowing() {
        return minWindowShowing;
    }

    public void setMinWindowShowing(boolean showing) {
        minWindowShowing = showing;
    }

    /** Nothing to keep before the splash clears its container: showMinWindow is handed the ad and its view again. */
    public void prepareMinWindow(GMSplashAd ad, View view, View decorView) {
    }

    /** Moves the ad view into {@code to} as a small window in its top corner. */
    public void showMinWindow(GMSplashAd ad, View view, ViewGroup from, ViewGroup to, MinWindowCallback callback) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int width = to.getWidth() / 3;
        to.addView(view, new FrameLayout.LayoutParams(width, width * 16 / 9));
        callback.onStart(0);
        callback.onFinish();
    }

    public void clear() {
        minWindowShowing = false;
    }
}
