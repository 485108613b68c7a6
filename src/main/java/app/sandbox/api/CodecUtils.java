/*
 * Finds every encoder on the device that supports a given MIME type, off the main thread, and
 * hands the list to a callback. queryCodecs starts a CodecQueryTask. Its doInBackground scans the
 * codecs, and onPostExecute delivers the array on the main thread.
 */
package app.sandbox.api;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class CodecUtils {
    public static SparseArray<String> encoderCache = new SparseArray<>();
    public static SparseArray<String> decoderCache = new SparseArray<>();
    public static SparseArray<String> profileCache = new SparseArray<>();

    static {
        new SparseArray<>();
    }

    /**
     * Receives the matching encoders; the array may be empty but is never null.
     */
    public interface CodecQueryCallback {
        void onCodecsFound(MediaCodecInfo[] codecs);
    }

    public static void queryCodecs(String mime, CodecQueryCallback callback) {
        new CodecQueryTask(callback).execute(mime);
    }

    public static final class CodecQueryTask extends AsyncTask<String, Void, MediaCodecInfo[]> {
        public CodecQueryCallback callback;

        public CodecQueryTask(CodecQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        public MediaCodecInfo[] doInBackground(String... params) {
            String mime = params[0];
            // ALL_CODECS lists every codec, including those not suited to normal playback.
            MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] infos = mcl.getCodecInfos();

            List<MediaCodecInfo> results = new ArrayList<>();
            for (MediaCodecInfo info : infos) {
                // Decoders are skipped, so only encoders reach the result.
                if (!info.isEncoder()) {
                    continue;
                }
                try {
                    // A codec that does not support the MIME type either throws
                    // IllegalArgumentException or yields null, and in both cases it is skipped.
                    MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType(mime);
                    if (cap == null) {
                        continue;
                    }
                    results.add(info);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
            MediaCodecInfo[] ret = new MediaCodecInfo[results.size()];
            ret = results.toArray(ret);
            return ret;
        }

        @Override
        public void onPostExecute(MediaCodecInfo[] codecInfos) {
            callback.onCodecsFound(codecInfos);
        }
    }
}
