package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import app.platform.runtime.AppContext
import java.io.File
import java.io.InputStream

/**
 * Loads the sub-packages of the running mini-app: the packages its host platform lists under
 * "packages" in its config (root, md5, urls), each through the mini-app's PackageLoader, which
 * takes a package from the cache, else downloads it.
 */
class SubPackageLoader(context: HostProvider) : ApiHandler<HostProvider>(context) {
    private var loader: PackageLoader? = null
    private var packages: List<LaunchInfo.PackageSpecEntry> = emptyList()

    interface LoadListener {
        fun onSuccess(code: Int)

        fun onProgress(code: Int, progress: Int, loaded: Long, total: Long)

        fun onError(code: Int, errMsg: String)
    }

    /** A started load: its data answers the call that started it. */
    class LoadResult(var resultData: ApiContext?)

    /**
     * Starts loading the package whose root is name (with or without its closing "/"); null when
     * the mini-app has no such sub-package.
     */
    @Synchronized
    fun loadSubPackage(name: String, listener: LoadListener): LoadResult? {
        val loader = loaderOfRunningApp()
        val pkg = packages.firstOrNull { it.name != "__APP__" && it.name.trimEnd('/') == name.trimEnd('/') } ?: return null
        loader.startDecode(pkg.name, RouteMode.async, object : FileCallback {
            override fun onLoadStart(packageConfig: LaunchInfo.PackageSpecEntry, fromFile: Boolean, installDir: File, fromUrl: String?) {}

            override fun onProgress(packageConfig: LaunchInfo.PackageSpecEntry, percent: Int, total: Long, loaded: Long) =
                listener.onProgress(0, percent, loaded, total)

            override fun onHeaderLoaded(packageConfig: LaunchInfo.PackageSpecEntry, headerInfo: HeaderInfo?) {}

            override fun onRetry(packageConfig: LaunchInfo.PackageSpecEntry, lastErr: DownloadResult, msg: String?, failedUrl: String?, nextUrl: String?) {}

            override fun onLoadSuccess(packageConfig: LaunchInfo.PackageSpecEntry, installDir: File, fromFile: Boolean, url: String?, duration: Long) =
                listener.onSuccess(0)

            override fun onLoadError(packageConfig: LaunchInfo.PackageSpecEntry?, fromCache: Boolean, fromDecode: String?, errCode: DownloadResult, errMsg: String?) =
                listener.onError(errCode.code, errMsg ?: errCode.description)
        })
        return LoadResult(ApiContext().put("name", name))
    }

    /** A file of the running mini-app's packages, null until the package holding it has loaded. */
    fun openStream(path: String): InputStream? = loaderOfRunningApp().requestStream(path)

    fun release(result: LoadResult) {
        result.resultData = null
    }

    /** The loader of the mini-app running now, launched with its packages on first use. */
    @Synchronized
    private fun loaderOfRunningApp(): PackageLoader {
        val app = AppContext.getInst()
        val appId = app.appId!!
        loader?.let { if (it.mAppInfo.appId == appId) return it }
        val launchInfo = PkgConfig()
        val list = app.launchContext().config.optJSONArray("packages")
        for (i in 0 until (list?.length() ?: 0)) {
            launchInfo.packages.add(LaunchInfo.PackageSpecEntry.fromJson(list!!.getJSONObject(i)))
        }
        packages = launchInfo.packages
        val loader = PackageLoader(host.context, RunningAppInfo(appId, launchInfo), ItemType.async)
        loader.launch(launchInfo.packages)
        this.loader = loader
        return loader
    }

    private class RunningAppInfo(override val appId: String, launch: PkgConfig) : BaseLaunchInfo() {
        override val isValid: Boolean = true
        override val extraParams: org.json.JSONObject? = null

        init {
            launchInfo = launch
        }
    }
}
