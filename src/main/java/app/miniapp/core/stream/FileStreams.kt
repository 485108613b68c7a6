package app.miniapp.core.stream

import app.platform.runtime.AppContext
import app.sandbox.api.SubPackageLoader
import java.io.InputStream

/**
 * The files of the running mini-app's packages, as its package loader has them.
 */
object FileStreams {
    /** Null while the package that holds the path has not loaded, or holds no such file. */
    @JvmStatic
    fun open(path: String): InputStream? = AppContext.getInst().host.getService(SubPackageLoader::class.java).openStream(path)
}
