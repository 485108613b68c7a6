package app.appbrand.constant

import android.content.Context
import java.io.File

/**
 * Where the runtime's page frame comes from: the hosts its web views ask the page frame's files
 * from (no server: the web view's interceptors answer them), and the folder of the runtime's JS
 * SDK, which holds the page frame's template page-frame.html and the jssdk files.
 */
object AppbrandConstant {
    class OpenApi private constructor() {
        /** The page frame and the mini-app package's files. */
        val pageFrameFakeURLHost = "https://pageframe.example"

        companion object {
            private val inst = OpenApi()

            @JvmStatic
            fun getInst(): OpenApi = inst
        }
    }

    /** The JS SDK's folder under the runtime's folder (appDir). */
    @JvmStatic
    fun getTemplateDir(appDir: File): File = File(appDir, "jssdk")

    @JvmStatic
    fun getJssdkDir(context: Context): File = getTemplateDir(File(context.filesDir, "appbrand"))
}
