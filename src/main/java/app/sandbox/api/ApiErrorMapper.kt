/*
 * Turns a permission dialog's choice and its per-item checkboxes into auth result strings, and
 * converts numeric API errors into FilterErrorCode values.
 */
package app.sandbox.api

import app.sandbox.api.FilterErrorCode.*
import com.tt.miniapp.view.CheckItemView

object ApiErrorMapper {
    @JvmStatic
    fun fillAuthResults(option: PermissionOption, authItems: ArrayList<CheckItemView>, results: LinkedHashMap<Int, String>) {
        // Clearing first means the map holds exactly one entry per item, keyed by its index; with
        // two items where only the first is checked, OPTION_ALLOW gives {0: auth:ok, 1:
        // auth:deny}.
        results.clear()
        val size = authItems.size
        for (i in 0 until size) {
            val checked = authItems[i].isChecked()
            // Only the allow options consult the checkbox; both deny options deny every item
            // regardless of its state.
            val stateStr = when (option) {
                PermissionOption.OPTION_ALLOW -> if (checked) "auth:ok" else "auth:deny"
                PermissionOption.OPTION_DENY -> "auth:deny"
                PermissionOption.OPTION_ALLOW_ALWAYS -> if (checked) "auth:ok:no_ask" else "auth:deny:no_ask"
                PermissionOption.OPTION_DENY_ALWAYS -> "auth:deny:no_ask"
            }
            results[i] = stateStr
        }
    }

    @JvmStatic
    fun toErrorCode(apiErr: Int): FilterErrorCode {
        // Any code not listed, such as 1006 to 1008, falls back to SERVICE_ERROR.
        return when (apiErr) {
            1001, 1002 -> NOT_EXIST
            1003 -> NOT_MATCH
            1004 -> LOGIN_DENY
            1005 -> FEATURE_NOT_SUPPORTED
            1009 -> FORBIDDEN_BY_CREATOR
            else -> SERVICE_ERROR
        }
    }

    enum class PermissionOption {
        OPTION_ALLOW,
        OPTION_ALLOW_ALWAYS,
        OPTION_DENY,
        OPTION_DENY_ALWAYS
    }
}
