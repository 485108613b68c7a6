/*
 * Base for handlers of file requests on a HostProvider: subclasses implement save-request reading,
 * delete, file-info parsing, timestamp expiry checks and reset, and readFile may throw
 * IOException.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider
import java.io.IOException

abstract class AbstractFileLoader(context: HostProvider) : ApiHandler<HostProvider>(context) {

    @Throws(IOException::class)
    abstract fun readFile(request: SaveRequest): SaveResult

    abstract fun toResult(request: DeleteFileRequest): ApiErrorResult

    abstract fun parseFileInfo(request: FileInfoRequest): FileInfoResult

    abstract fun isExpired(timeStamp: Long): Boolean

    abstract fun reset()
}
