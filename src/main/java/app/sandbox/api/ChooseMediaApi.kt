/*
 * Handles a choose-media request in stages: handleParams turns the requested sources into a bit
 * mask, maps each source to a permission id, and asks for those permissions one at a time through
 * requestPermissionsFrom. Once that chain completes, it clamps maxDuration and hands the mask, the
 * limit and a ChooseVideoCallback to the media-source service. handleVideoFile takes a picked
 * video path, copies the file into the cache dir, reads its duration and a frame size, and either
 * reports it or rejects it for running past maxDuration. maxDuration is the state shared by both
 * stages, so handleVideoFile sees the limit only after the permission continuation has set it.
 */
package app.sandbox.api

import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.util.SparseBooleanArray
import app.api.info.ApiInfoEntity
import app.api.info.ApiInvokeInfo
import app.api.info.ApiResult
import app.util.FileUtils
import java.io.File

open class ChooseMediaApi(sandboxAppApiRuntime: SandboxAppApiRuntime, apiInfoEntity: ApiInfoEntity)
    : ChooseMediaApiBase(sandboxAppApiRuntime, apiInfoEntity) {
    companion object {

        /**
         * Extension on the instance so it can use runtime, maxDuration and the callback methods;
         * an empty or nonexistent path fails at once, with no copy made.
         */
        @JvmStatic
        fun ChooseMediaApi.handleVideoFile(sourceFile: String) {
            if (TextUtils.isEmpty(sourceFile) || !File(sourceFile).exists()) {
                sendFailure()
            } else {
                val fileManager = runtime.getService(FileManager::class.java)
                // Copy to a file named by the current time
                val toFile =
                        File(fileManager.cacheDir, System.currentTimeMillis().toString() + getFileExtension(sourceFile))
                FileUtils.copyFile(File(sourceFile), toFile, false)
                val metaData = MediaMetadataRetriever()
                // Metadata is read from the original path, while the reported path and size come
                // from the cached copy.
                metaData.setDataSource(sourceFile)
                val duration = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val bitmap = metaData.frameAtTime
                // Released right after extraction; the duration string and bitmap are already held
                // in locals.
                metaData.release()
                val builder = CallbackParamBuilder.create()
                builder.setPath(fileManager.normalizePath(toFile.canonicalPath))
                builder.size(toFile.length())
                // frameAtTime can be null, in which case width and height are left unset in the
                // result.
                if (bitmap != null) {
                    builder.setWidth(bitmap.width)
                    builder.setHeight(bitmap.height)
                }
                try {
                    // Milliseconds are truncated to whole seconds: 61999 ms gives 61, which with
                    // maxDuration 60 publishes error 21101 and sends no success callback.
                    val durationInSec = Integer.parseInt(duration) / 1000
                    if (durationInSec > this.maxDuration) {
                        publishCallback(ApiResult.ApiResultBuilder.ApiErrorFactory.createError(currentApiName(), "over the maxDuration", 21101).build())
                        return
                    }
                    builder.setDuration(durationInSec)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                this.sendCallbackWithData(builder.build())
            }
        }

        /**
         * Static step used by requestPermissionsFrom to move on to the next index once a
         * permission passes.
         */
        @JvmStatic
        fun proceedPermissionCheck(inst: ChooseMediaApi, responder: ApiResponder, i: Int, ps: IntArray, function: () -> Unit) {
            inst.requestPermissionsFrom(responder, i, ps, function)
        }
    }


    /**
     * Seconds; stays 0 until the permission continuation in handleParams sets it to a value in
     * 1..180.
     */
    var maxDuration: Int = 0

    override fun handleParams(paramParser: ChooseMediaParams, apiInvokeInfo: ApiInvokeInfo) {
        // Source flags: 1 = camera, 2 = album; none given means both
        var mediaSource = 0
        val permissions: MutableList<Int> = ArrayList(2)
        // Unknown entries are ignored, so a list holding only unrecognised names leaves the mask
        // at 0, which then falls back to both sources.
        if (paramParser.sourceTypes != null && paramParser.sourceTypes!!.length() > 0) {
            val len = paramParser.sourceTypes!!.length()
            for (idx in 0..len-1) {
                val ele = paramParser.sourceTypes!![idx]
                when (ele) {
                    "camera" -> mediaSource = mediaSource or 1
                    "album" -> mediaSource = mediaSource or 2
                }
            }
        }

        if (mediaSource == 0) {
            mediaSource = 3
        }

        // Camera adds permission id 14 and album adds 17; with both sources the list is [14, 17],
        // requested in that order.
        if (mediaSource and 1 > 0) {
            permissions.add(14)
        }

        if (mediaSource and 2 > 0) {
            permissions.add(17)
        }
        requestPermissionsFrom(this, 0, permissions.toIntArray()) {
            // Clamping: a missing duration gives 60, 300 becomes 180, and 0 or a negative value
            // becomes 60.
            this.maxDuration = paramParser.duration?.toInt() ?: 60
            if(this.maxDuration > 180){
                this.maxDuration = 180
            }
            if(this.maxDuration <= 0){
                this.maxDuration = 60
            }
            val msc = runtime.getService(MediaSourceConstants::class.java)
            msc.chooseMedia(mediaSource, this.maxDuration, ChooseVideoCallback(this))
        }

    }

    // Requests the permissions one after another, starting at index i
    fun requestPermissionsFrom(responder: ApiResponder, i: Int, ps: IntArray, function: () -> Unit) {
        // For two ids, i=0 requests ps[0] and then recurses with i=1, which requests ps.last()
        // with the final continuation; an empty array runs function straight away.
        if (i in 0..(ps.size - 2)) {
            requestPermissions(responder, intArrayOf(ps[i])) {
                proceedPermissionCheck(this, responder, i + 1, ps, function)
            }
        } else if (i == ps.size - 1) {
            requestPermissions(responder, intArrayOf(ps.last()), function)
        } else {
            function()
        }
    }

    /**
     * A null array skips the request and runs function directly; otherwise ids already granted are
     * recorded first so the callback will not mark them again.
     */
    fun requestPermissions(responder: ApiResponder, ps: IntArray?, function: () -> Unit) {
        if (ps == null) {
            function()
            return
        }
        val pm = runtime.getService(PermissionManager::class.java)
        val permissionResult: SparseBooleanArray = SparseBooleanArray()

        val sysPermissionSet: MutableSet<BdpPermission> = HashSet()
        for (appPermission in ps) {
            val bdpPermission = BdpPermission.makeFromAppPermissionType(appPermission)
            sysPermissionSet.add(bdpPermission)
            if (pm.isGranted(appPermission)) {
                permissionResult.put(appPermission, true)
            }
        }
        // All ids go in one request against the current activity, and the callback is given the
        // continuation, the pre-granted record and the responder.
        pm.requestAppPermissions(runtime.environment.currentActivity, sysPermissionSet, LinkedHashMap(), MediaPermissionCallback(function, permissionResult, pm, responder), null)
    }

    /**
     * Returns the suffix from the last dot, dot included, only if that dot is not the first
     * character and comes after the last slash: "/a/b.mp4" gives ".mp4", while "/a.b/c" and
     * ".hidden" give "".
     */
    fun getFileExtension(sourcePath: String): String {
        if (!TextUtils.isEmpty(sourcePath)) {
            val index = sourcePath.lastIndexOf(".")
            if (index in 1..(sourcePath.length - 1) && index > sourcePath.lastIndexOf("/")) {
                return sourcePath.substring(index)
            }
        }
        return ""
    }


    /**
     * array holds the ids that were granted before the request; the granted and denied marks are
     * written only for ids not in it.
     */
    class MediaPermissionCallback(
        val function: () -> Unit,
        val array: SparseBooleanArray,
        val permissionManager: PermissionManager,
        val responder: ApiResponder
    ) : PermissionResultCallback {

        override fun onPermissionsResult(grantPermissions: LinkedHashMap<Int, String>?) {
            // A value of "ok" counts as granted; any other value for an id that was not
            // pre-granted is marked denied, and the permissions result is then published without
            // running function.
            if (grantPermissions != null) {
                for (k in grantPermissions.keys) {
                    if (k == null || TextUtils.equals(grantPermissions[k], "ok")) {
                        continue
                    }
                    if (!array[k]) {
                        permissionManager.markDenied(k)
                    }
                }
            }
            responder.publishCallback(responder.permissionsResult())
        }

        /**
         * Gathers the system permission strings behind each app id; if there are none, function
         * runs and the ids are marked granted immediately.
         */
        override fun onPermissionsRequest(permissions: LinkedHashMap<Int, String>?) {
            val ps: MutableList<String> = mutableListOf()
            val permissionIds = ArrayList<Int>()

            if (permissions != null) {
                for (appPermission in permissions.keys) {
                    if (appPermission != null) {
                        val bdpPermission = BdpPermission.makeFromAppPermissionType(appPermission)
                        if (bdpPermission.sysPermissions != null) {
                            val sp = bdpPermission.sysPermissions
                            ps.addAll(sp.toList())
                        }
                        permissionIds.add(appPermission)
                    }
                }
            }

            if (ps.size == 0) {
                function()
                for (appPermission in permissionIds) {
                    if (!this.array[appPermission]) {
                        this.permissionManager.markGranted(appPermission)
                    }
                }
            } else {
                // On denial the ids are marked system-denied and a denied result is published; on
                // grant, function runs before the granted marks are written.
                this.permissionManager.requestSystemPermissions(HashSet<String>(ps),

                        object : PermissionCallbackBase() {
                            override fun onDenied(permission: String?) {
                                for (appPermission in permissionIds) {
                                    if (!this@MediaPermissionCallback.array[appPermission]) {
                                        this@MediaPermissionCallback.permissionManager.markSystemDenied(appPermission)
                                    }
                                }
                                responder.publishCallback(responder.permissionDeniedResult())
                            }

                            override fun onGranted() {
                                function()
                                for (appPermission in permissionIds) {
                                    if (!this@MediaPermissionCallback.array[appPermission]) {
                                        this@MediaPermissionCallback.permissionManager.markGranted(appPermission)
                                    }
                                }
                            }
                        }
                )
            }
        }

    }
}
