/*
 * Mixes audio tracks into a video through the media editor, and drives audio playback and audio
 * state through the audio engine. mixAudioIntoVideo turns each entry of audioParams into a track,
 * picks a source and an output path beside the video, reads the video size, then hands a MediaEdit
 * to the edit manager. Failures after that hand-off reach the caller only through
 * mixCallback.onFail. execute and setAudioState return engine outcomes through the two listener
 * wrappers, which both report errors with code 2. The companion's counter and outputName are
 * shared by every instance.
 */
package app.sandbox.api

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.Size
import app.platform.runtime.AppContext
import app.base.core.file.FileUrlUtil
import app.logging.Log2
import app.base.util.ParamErrors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class AudioService(context: ApiContext2) : AudioPlayer(context) {

    companion object {
        /**
         * Shared by every instance; outputNameOf hands out 0, 1, 2 and so on, each value once.
         */
        val nextId = AtomicInteger(0)

        /**
         * Fixed output file name; a source that already bears this name is renamed first, so the
         * mix never writes over its own input.
         */
        var outputName: String = "audio_mix.mp4"
    }


    /**
     * Returns an error message for input rejected up front, or null once the work is handed off or
     * an error has gone through mixCallback.
     */
    override fun mixAudioIntoVideo(
        videoPath: String,
        audioParams: JSONArray,
        mixCallback: AudioPlayer.MixCallback
    ): String? {
        if (TextUtils.isEmpty(videoPath)) {
            return ParamErrors.invalidParam("videoPath")
        } else if (audioParams.length() <= 0) {
            return ParamErrors.invalidParam("audioParams")
        }
        // Indexed like audioParams, so skipped entries stay null and the later loop keeps the
        // tracks in input order.
        val track = arrayOfNulls<MediaEdit.Track>(audioParams.length())
        var trackCount = 0
        val fileManager =
            AppContext.getInst().host.getService(FileManager::class.java)
        for (i in 0 until audioParams.length()) {
            val json = audioParams.optJSONObject(i) ?: continue
            var audioPath = json.optString("audioPath")
            val audioRange = json.optJSONArray("audioRange")
            val videoRange = json.optJSONArray("videoRange")
            // Entries that lack a path or either two-element range are skipped without an error.
            if (!TextUtils.isEmpty(audioPath) && audioRange != null && audioRange.length() >= 2 && videoRange != null && videoRange.length() >= 2) {
                //解析url
                audioPath =
                    if (PathUtil.isRemote(audioPath)) fileManager.resolvePath(audioPath) else FileUrlUtil.toLocalPath(
                        audioPath
                    )
                var audioStart = audioRange.optInt(0)
                var audioEnd = audioRange.optInt(1)
                var videoStart = videoRange.optInt(0)
                var videoEnd = videoRange.optInt(1)
                if (audioStart < 0) {
                    audioStart = 0
                }
                // An end of -1 stands for the whole file, so the duration is looked up; a result
                // of 0 then drops the entry below.
                if (audioEnd == -1) {
                    audioEnd = Analytics.getDuration(audioPath)
                }
                if (audioEnd == 0) {
                    continue
                }
                if (audioStart >= audioEnd) { //音频起始位置>= 音频终止位置
                    continue
                }
                if (videoStart < 0) {
                    videoStart = 0
                }
                if (videoEnd == -1) {
                    videoEnd = Analytics.getDuration(videoPath)
                }
                if (videoEnd == 0) {
                    continue
                }
                if (videoStart >= videoEnd) { //视频起始位置>= 视频终止位置
                    continue
                }
                // Both spans are trimmed to the shorter one; for example, audio 0..10000 and video
                // 2000..7000 give spans of 10000 and 5000, so audioEnd becomes 5000.
                val audioDur = audioEnd - audioStart
                val videoDur = videoEnd - videoStart
                if (audioDur < videoDur) {
                    videoEnd = videoStart + audioDur //音频比视频短，视频时间以音频为准
                } else if (audioDur > videoDur) {
                    audioEnd = audioStart + videoDur //音频比视频长，音频时间以视频为准
                }
                track[i] = MediaEdit.Track(
                    audioPath,
                    audioStart,
                    audioEnd,
                    videoStart,
                    videoEnd
                )
                trackCount++
            }
        }
        if (trackCount == 0) {
            return "the count of audio track is 0"
        }
        // Unlike the audio paths, the video path always goes through resolvePath, whether or not
        // it is remote.
        var src: String? =
            fileManager.resolvePath(videoPath)
        var srcFile: File? = File(src!!)
        var name: String = srcFile!!.name
        // If the source itself is named outputName, it is renamed to the current millisecond count
        // prefixed to that name, and any file already at that path is deleted first; if the rename
        // fails, src keeps the old path.
        if (TextUtils.equals(name, outputName)) {
            val parent: File? = srcFile.parentFile
            name = System.currentTimeMillis().toString() + name
            srcFile = File(parent, name)
            if (srcFile.exists()) {
                srcFile.delete()
            }
            if (File(src).renameTo(srcFile)) {
                src = srcFile.absolutePath
            }
        }
        srcFile = File(src!!)
        name = srcFile.name
        val parentFile = srcFile.parentFile
        // The output sits beside the source as outputName, or as a millisecond-count .mp4 when the
        // rename above failed and the source still has that name.
        val dest: String =
            if (!TextUtils.equals(name, outputName)) {
                File(parentFile, outputName).absolutePath
            } else {
                File(
                    parentFile,
                    System.currentTimeMillis().toString() + ".mp4"
                ).absolutePath
            }
        val listener: ErrorCallback =
            object :
                ErrorCallback {
                override fun onError(type: Int, message: String) {
                    Log2.logInfo(
                        "AudioServiceImpl",
                        "onFail: $message"
                    )
                    // Editor error types map to caller messages: -1000 gives feature not support,
                    // -1001 gives invalid params, and anything else gives editing fail.
                    val userMsg: String = when (type) {
                        -1000 -> "feature not support"
                        -1001 -> "invalid params"
                        else -> "editing fail"
                    }
                    mixCallback.onFail(userMsg)
                }
            }
        if (TextUtils.isEmpty(src)) {
            listener.onError(-1001, "empty videoPath")
            return null
        } else if (audioParams.length() > 0) {
            // With an empty dest, the name comes from the source: the extension is cut and
            // -edited.mp4 is appended, or -<millis>.mp4 when the name already contains -edited
            // past its first character.
            val originDest = if (TextUtils.isEmpty(dest)) {
                if (TextUtils.isEmpty(src)) {
                    ""
                } else {
                    val file = File(src)
                    var fileName: String = file.name
                    val suffixIndex = fileName.lastIndexOf(".")
                    if (suffixIndex > 0) {
                        fileName = fileName.substring(0, suffixIndex)
                    }
                    fileName += if (fileName.indexOf("-" + "edited") > 0) {
                        "-" + System.currentTimeMillis() + "." + "mp4"
                    } else {
                        "-" + "edited" + "." + "mp4"
                    }
                    File(file.parentFile, fileName).absolutePath
                }
            } else {
                dest
            }
            val builder = MediaEdit.Builder()
            builder.addSource(MediaEdit.Source(src, 0, -1, 1.0f))
            builder.setOutput(originDest)
            val metadataRetriever =
                MediaMetadataRetriever()
            // Size is read from the video's metadata. Any failure, including a missing value that
            // Integer.valueOf cannot parse, is logged and leaves the editor without an explicit
            // size.
            val size: Size? = try {
                metadataRetriever.setDataSource(src)
                val width =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val rotation =
                    metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                // A rotation of 90 or 270 swaps the sides, e.g. 1920x1080 becomes Size(1080,
                // 1920).
                if (Integer.valueOf(rotation) == 90 || Integer.valueOf(rotation) == 270) {
                    Size(Integer.valueOf(height), Integer.valueOf(width))
                } else {
                    Size(
                        Integer.valueOf(width),
                        Integer.valueOf(height)
                    )
                }
            } catch (e: Exception) {
                Log2.logError(
                    "MediaEditUtil",
                    "",
                    e
                )
                null
            } finally {
                // Released on every path, including the failing one.
                metadataRetriever.release()
            }
            if (size != null) {
                builder.setSize(size)
            }
            // Null slots are the entries skipped during validation.
            for (trackIndex in 0 until audioParams.length()) {
                track[trackIndex]?.let { builder.addTrack(it) }
            }
            // The edit runs asynchronously; this method observes only errors, through listener.
            MediaEditManager.getInstance().edit(
                MediaEdit(
                    builder
                ), listener
            )
        } else {
            listener.onError(-1001, "audioParams is invalid")
        }
        return null
    }

    /**
     * Each call receives the next value of the shared counter, whichever instance it runs on.
     */
    override fun outputNameOf(callback: ValueCallback<Int>) {
        callback.onValue(nextId.getAndIncrement())
    }

    /**
     * Maps an engine error to failure code 2 with the raw message, or with an empty string when
     * the message is null.
     */
    class AudioCommandCallback(private val callback: Callback) :
        AudioEngine.Listener {
        override fun onError(msgRaw: String?, e: Throwable?) {
            callback.onFailed(2, msgRaw ?: "")
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }

    /**
     * Behaves exactly like AudioCommandCallback; setAudioState uses it.
     */
    class AudioStateCallback(private val callback: Callback) :
        AudioEngine.Listener {
        override fun onError(msgRaw: String?, e: Throwable?) {
            callback.onFailed(2, msgRaw ?: "")
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }

    /**
     * Commands: 1 play, 2 pause, 3 stop, 4 seek to args[0]; unknown types fail with code 1.
     */
    override fun execute(audioId: Int, type: Int, callback: Callback, vararg args: Any?) {
        // One listener serves whichever command runs; unknown types never reach the engine.
        val listener = AudioCommandCallback(callback)
        when (type) {
            1 -> AudioEngine.getInstance().play(audioId, listener)
            // Pause needs the concrete engine type and passes false to it.
            2 -> (AudioEngine.getInstance() as AudioEngineImpl).pause(audioId, listener, false)
            3 -> AudioEngine.getInstance().stop(audioId, listener)
            // A missing args[0], or one that is not an Int, throws; it is reported as failure code
            // 2 instead of propagating.
            4 -> try {
                AudioEngine.getInstance().seek(audioId, (args[0] as Int), listener)
            } catch (exc: Exception) {
                callback.onFailed(
                    2,
                    "Can't seek audio, with args: " + args
                )
            }
            else -> callback.onFailed(1, "Unknown command")
        }
    }

    /**
     * Malformed jsonParams throws JSONException from the constructor before the engine is called;
     * absent keys take the org.json defaults of 0, an empty string or false.
     */
    @Throws(JSONException::class)
    override fun setAudioState(jsonParams: String, callback: Callback) {
        val rootObject = JSONObject(jsonParams)
        val config = AudioStateModule()
        // Keys map onto config fields as written here: audioId to priority, src to name,
        // encrypt_token to path.
        config.priority = rootObject.optInt("audioId")
        config.name = rootObject.optString("src")
        config.path = rootObject.optString("encrypt_token")
        Log2.logInfo(
            "tma_AudioStateModule",
            "before ",
            config.name
        )
        //解析url
        val local =
            if (PathUtil.isRemote(config.name)) AppContext.getInst().host
                .getService(FileManager::class.java)
                .resolvePath(config.name) else FileUrlUtil.toLocalPath(
                config.name
            )
        config.name = local
        Log2.logInfo(
            "tma_AudioStateModule",
            "after ",
            local
        )

        rootObject.optInt("startTime")
        rootObject.optBoolean("paused")
        rootObject.optLong("duration")
        // obeyMuteSwitch sets forceUpdate, autoplay sets autoStart, and loop sets silent.
        config.forceUpdate = rootObject.optBoolean("obeyMuteSwitch")
        config.autoStart = rootObject.optBoolean("autoplay")
        config.silent = rootObject.optBoolean("loop")
        val volume = rootObject.optDouble("volume")
        config.scale = volume.toFloat();
        // The engine's outcome returns to callback through the AudioStateCallback wrapper.
        AudioEngine.getInstance().setAudioState(config, AudioStateCallback(callback))
    }
}
