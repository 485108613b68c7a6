package lib.wallpaper.app.ad;

import android.app.Activity;
import android.app.WallpaperManager;
import android.media.RingtoneManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.wallpaper.app.util.AdConfig;
import lib.wallpaper.app.util.RingSetter;
import lib.wallpaper.app.util.ToastUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Full-screen ads from the ad mediation SDK, and the media actions that run when an ad before
 * them closes (at once for an ad-free user).
 */
public class AdManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void loadFullScreenAd(String adUnitId) {
        showAd(adUnitId, null);
    }

    public void showAd(String adCodeId) {
        showAd(adCodeId, null);
    }

    /**
     * After an ad, fetches the file at {@code url} and applies it: operationType 2 as the desktop
     * wallpaper, 3 as the lock-screen wallpaper, 7 as the ringtone. mediaType is 0 for a video, 1
     * for an image, 2 for audio; a video's wallpaper is its cover image.
     */
    public void showAdForMedia(String id, String url, int operationType, int mediaType) {
        showAd("YOUR_AD_UNIT_ID_MEDIA", () -> new Thread(() -> {
            String message;
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                byte[] bytes = response.body().bytes();
                if (operationType == 7) {
                    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), id + ".mp3");
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                    }
                    RingSetter.setRingtone(activity, RingtoneManager.TYPE_RINGTONE, file.getPath(), file.getName());
                    message = "铃声设置成功";
                } else {
                    WallpaperManager.getInstance(activity).setStream(new ByteArrayInputStream(bytes), null, true,
                            operationType == 3 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM);
                    message = "壁纸设置成功";
                }
            } catch (IOException | RuntimeException e) {
                message = "设置失败";
            }
            String toast = message;
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(activity, toast));
        }).start());
    }

    private void showAd(String adUnitId, Runnable afterClose) {
        if (AdConfig.isAdFree(activity)) {
            if (afterClose != null) {
                afterClose.run();
            }
            return;
        }
        new GMInterstitialFullAd(activity, adUnitId).loadAd(() -> {
            if (afterClose != null) {
                afterClose.run();
            }
        });
    }
}
