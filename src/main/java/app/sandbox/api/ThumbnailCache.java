/*
 * Keeps video thumbnails in one process-wide LRU cache keyed by file path and fills it in the
 * background. loadThumbnail shows a cached bitmap at once or starts a VideoThumbLoader, which
 * blanks the view, extracts a micro thumbnail off the UI thread, caches it, and sets it only if
 * the view still carries the same path tag. The first constructor call creates the static cache,
 * so an instance must exist before any static method is used.
 */
package app.sandbox.api;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.tt.miniapp.R;

import app.logging.Logger2;

import java.lang.ref.WeakReference;

public class ThumbnailCache {
    public static LruCache<String, Bitmap> memoryCache;

    public ThumbnailCache() {
        // A quarter of the heap limit, measured in bytes of bitmap data
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 4;
        // Later instances reuse the existing cache, so the first constructor call fixes the
        // budget.
        if (memoryCache == null) {
            memoryCache = new LruCache<String, Bitmap>(maxMemory) {

                @Override // android.util.LruCache
                public int sizeOf(String str, Bitmap bitmap) {
                    // Counting bytes instead of entries makes maxSize a byte budget, so one large
                    // bitmap can evict several small ones.
                    return bitmap.getByteCount();
                }
            };
        }
    }

    public static Bitmap getThumbnail(String str) {
        return memoryCache.get(str);
    }

    public static Bitmap peekThumbnail(String str) {
        return getThumbnail(str);
    }

    public static void cacheThumbnail(String str, Bitmap bitmap) {
        // Only an absent key is stored, so the first bitmap cached for a path is the one kept.
        if (getThumbnail(str) == null) {
            memoryCache.put(str, bitmap);
        }
    }

    public void loadThumbnail(String str, ImageView imageView) {
        // The tag records the path this view shows, so a late result for a reused view is
        // ignored.
        imageView.setTag(R.id.microapp_m_video_tag, str);
        if (getThumbnail(str) == null) {
            new VideoThumbLoader(imageView, str).execute(str);
            return;
        }
        imageView.setImageBitmap(getThumbnail(str));
    }

    public static class VideoThumbLoader extends AsyncTask<String, Void, Bitmap> {
        public WeakReference<ImageView> viewRef;
        public String videoPath;

        public VideoThumbLoader(ImageView imageView, String str) {
            this.viewRef = new WeakReference<>(imageView);
            this.videoPath = str;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            ImageView imageView = this.viewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(null);
            }
        }

        @Override // android.os.AsyncTask
        public Bitmap doInBackground(String... strArr) {
            Bitmap createVideoThumbnail;
            Bitmap bitmap = null;
            try {
                // Any failure here is logged and yields null, which onPostExecute still applies,
                // leaving the view blank.
                createVideoThumbnail = ThumbnailUtils.createVideoThumbnail(strArr[0], MediaStore.Video.Thumbnails.MICRO_KIND);
            } catch (Exception e) {
                Logger2.log(Log.ERROR, "VideoThumbLoader", e.getStackTrace());
                return bitmap;
            }
            if (createVideoThumbnail != null) {
                try {
                    if (ThumbnailCache.peekThumbnail(strArr[0]) == null) {
                        // Even if caching throws, the catch below still returns the bitmap, so the
                        // view gets it.
                        ThumbnailCache.cacheThumbnail(this.videoPath, createVideoThumbnail);
                    }
                    bitmap = createVideoThumbnail;
                    return bitmap;
                } catch (Exception e2) {
                    bitmap = createVideoThumbnail;
                    Logger2.log(Log.ERROR, "VideoThumbLoader", e2.getStackTrace());
                    return bitmap;
                }
            }
            return bitmap;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            ImageView imageView = this.viewRef.get();
            // Meanwhile the view may have been collected or rebound to another path; in either
            // case the result is dropped.
            if (imageView != null && this.videoPath.equals(imageView.getTag(R.id.microapp_m_video_tag))) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
