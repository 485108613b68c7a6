/*
 * Fixed failure kinds for loading a package: download and decode failures numbered from 1001, with
 * -1 for unknown, and cache failures from 2001. ErrorFactory builds a new DownloadResult from a
 * kind's code and type with its own message, so results with equal codes need not be the same
 * object.
 */
package app.sandbox.api

/**
 * Why loading a mini-app's package failed: its code, the kind of failure and what it means.
 */
open class DownloadResult(@JvmField val code: Int, @JvmField val type: String, @JvmField val description: String) {

    /** Failures of downloading and decoding a package. */
    object ErrCode {
        /**
         * The fallback kind, -1, sits outside the 1001 to 1008 range of the specific download
         * failures.
         */
        @JvmField val UNKNOWN = DownloadResult(-1, "unknown", "unknown error")
        @JvmField val INVALID_URL = DownloadResult(1001, "invalid_url", "the package has no url to load from")
        @JvmField val MAGIC_STRING_ERROR = DownloadResult(1002, "magic_string_error", "the file is no package")
        @JvmField val UNSUPPORT_TTAPKG_VERSION = DownloadResult(1003, "unsupport_ttapkg_version", "the package's version is not supported")
        @JvmField val PKG_MD5_ERROR = DownloadResult(1004, "pkg_md5_error", "the package's md5 does not match")
        @JvmField val LOADTASK_ROOT_NOT_FOUND = DownloadResult(1005, "loadtask_root_not_found", "the app has no package of that root")
        @JvmField val LOADTASK_ALREADY_RELEASED = DownloadResult(1006, "loadtask_already_released", "the package's loader was released")
        @JvmField val REQUEST_TWICE = DownloadResult(1007, "request_twice", "the request was started twice")
        @JvmField val NETWORK_ERROR = DownloadResult(1008, "network_error", "the package could not be downloaded")
    }

    /** Failures of the package cache. */
    object CacheErrCode {
        @JvmField val GET_LAUNCHCACHE_FILE_LOCK_FAIL = DownloadResult(2001, "get_launchcache_file_lock_fail", "the package cache is locked")
    }
}

/**
 * These aliases only rename the class and its two groups; they add no types.
 */
typealias ErrorCode2 = DownloadResult

typealias ErrCode = DownloadResult.ErrCode

typealias LockCode = DownloadResult.CacheErrCode
