/*
 * An error result that can also carry a list of FileInfo; fileInfoList stays null when it is built
 * with only an error code.
 */
package app.sandbox.api

class FileInfoResult : ApiErrorResult {

    var fileInfoList: List<FileInfo>? = null

    constructor(type: ApiErrorCode) : super(type)

    constructor(type: ApiErrorCode, fileInfoList: List<FileInfo>) : this(type) {
        this.fileInfoList = fileInfoList
    }

    override fun toString(): String {
        return "GetFileInfoEntity.Result(type=$type, fileInfoList=$fileInfoList)"
    }
}
