/*
 * Carries out key-value storage operations against one of two storages, chosen on every call by
 * isInternal through getStorage. The overrides report status, set a value, clear everything, read
 * a value and remove a key. Each outcome becomes a result object, with failures carrying numeric
 * codes 2 to 4. When DebugManager is enabled, writes, clears and removals are also reported to its
 * reporter.
 */
package app.sandbox.api

import app.platform.runtime.debug.DebugManager
import app.platform.runtime.storage.InternalStorageHelper
import app.platform.runtime.storage.Storage
import java.text.DecimalFormat
import kotlin.math.ceil

class StorageAbility(context: ApiContext2) : AbstractJsonApi(context) {

    override fun buildStatusResult(isInternal: Boolean): StorageInfo {
        val storage = getStorage(isInternal)
        // Sizes are divided by 1024 and rounded up, so 1500 becomes 2 and 0 stays 0.
        val used = ceil((storage.usedSize / 1024.0)).toLong()
        val total = ceil((storage.totalSize / 1024.0)).toLong()
        val keys = ArrayList<String>()
        val keysArray = storage.keys
        var i = 0
        val len = keysArray.length()
        while (i < len) {
            val key = keysArray.optString(i)
            keys.add(key)
            i++
        }
        return StorageInfo(true, used, total, keys)
    }

    override fun buildOpenResult(
        key: String,
        data: String,
        dataType: String,
        isInternal: Boolean
    ): ResultHolder {
        val setResult: SetResult
        val storage = getStorage(isInternal)
        // The old value must be read before setValue overwrites it, so the reporter gets both the
        // previous and the new data.
        if (DebugManager.getInst().isEnabled) {
            val oldData = storage.getValue(key)
            setResult = storage.setValue(key, data, dataType)
            DebugManager.getInst().reporter.reportSet(
                0,
                setResult == SetResult.OK,
                key,
                oldData,
                data
            )
        } else {
            setResult = storage.setValue(key, data, dataType)
        }
        // Codes follow the set outcome: 2 carries the per-item limit, 3 carries the total size,
        // and 4 has an empty message.
        return when (setResult) {
            SetResult.OK -> {
                ResultHolder(true)
            }
            SetResult.BEYOND_LIMIT -> {
                ResultHolder(2, formatSize(storage.limitSize))
            }
            SetResult.BEYOND_TOTAL -> {
                ResultHolder(3, formatSize(storage.totalSize))
            }
            SetResult.FAIL -> {
                ResultHolder(4, "")
            }
        }
    }

    override fun buildStateResult(isInternal: Boolean): ResultHolder {
        val result = getStorage(isInternal).clearAll()
        if (DebugManager.getInst().isEnabled) {
            DebugManager.getInst().reporter.reportClear(0, result)
        }
        return if (result) ResultHolder(true) else ResultHolder(4, "")
    }

    override fun buildOptionResult(key: String, isInternal: Boolean): DataResult {
        val storage = getStorage(isInternal)
        val data = storage.getValue(key)
        val dataType = storage.getDataType(key)
        // If either the value or its type is missing, the read fails with empty data and the type
        // "String".
        return if (data == null || dataType == null) {
            DataResult(false, "", "String")
        } else {
            DataResult(true, data, dataType)
        }
    }

    override fun buildConfigResult(key: String, isInternal: Boolean): ResultHolder {
        val result = getStorage(isInternal).removeValue(key)
        if (DebugManager.getInst().isEnabled) {
            DebugManager.getInst().reporter.reportRemove(0, result, key)
        }
        return if (result) ResultHolder(true) else ResultHolder(4, "")
    }

    private fun formatSize(size: Long): String {
        val mb = 1024 * 1024L
        // Exact whole multiples of 1024*1024 print as integers, so 2097152 gives "2". Anything
        // else gets one decimal place, so 1572864 gives "1.5" and 524288 gives "0.5". The decimal
        // separator follows the default locale.
        val ret = if (size >= mb && size % mb == 0L) {
            size / mb
        } else {
            DecimalFormat("0.0").format(size / mb.toDouble())
        }
        return "$ret"
    }

    private fun getStorage(isInternal: Boolean): BaseStorage {
        return if (isInternal) {
            InternalStorageHelper.getStorage()
        } else {
            Storage.getStorage()
        }
    }
}
