package lib.wallpaper.app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.hh.wallpaper.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class RingSetter {
    /**
     * Adds the audio file to the media store as a ringtone (from Android 10 on, by copying its
     * bytes; before, by its path) and makes it the default of this type.
     */
    public static void setRingtone(Context context, int type, String path, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IllegalStateException("the media store took no entry for " + fileName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                out.write(Files.readAllBytes(new File(path).toPath()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
    }

    /** Keeps which splash ad round ended last: 1 the first, 0 the second. */
    public static void record(Context context, int round) {
        context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putInt("splashRound", round).apply();
    }

    /** The VIP badge leads to the mine tab, where the VIP screen opens from. */
    public static void open(Activity activity, int from) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).clickMine(null);
        }
    }
}
