package app.sandbox.api

/**
 * Decodes a package that is on disk for its loader.
 */
class FileLoadTask(private val owner: AppPackage, private val source: PkgFileSource) : Runnable {
    override fun run() {
        owner.getDecoder()?.startDecode(source, owner.DefaultDecodeCallback())
    }
}

typealias UrlLoadTask = DecodeRunnable

typealias SubPkgLoader = AppPackage
