/*
 * Stand-in for the face and real-name verification service (not rebuilt). It checks the id card
 * number's form and check digit, then asks the person on a dialog to face the camera: "开始认证"
 * verifies (code 0), "取消" is the person's refusal (2200). A wrong number is 3100; with no
 * activity to show on, the service is not supported (4001).
 */
package app.core.base.channel

import android.app.AlertDialog
import app.host.HostProvider
import app.sandbox.api.ChannelApi

class ChannelApiImpl(context: HostProvider) : ChannelApi(context) {

    override fun sendMessage(channel: String, message: String, callback: ResultCallback) {
        if (!isIdCardNumber(message)) {
            callback.onCallback(3100, "user name or id card error")
            return
        }
        val activity = host.currentActivity ?: return callback.onCallback(4001, "no activity")
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle("人脸识别")
                .setMessage("请${channel}本人正对屏幕")
                .setPositiveButton("开始认证") { _, _ -> callback.onCallback(0, "ok") }
                .setNegativeButton("取消") { _, _ -> callback.onCallback(2200, "user deny") }
                .setOnCancelListener { callback.onCallback(2200, "user deny") }
                .show()
        }
    }

    /** 17 digits and a check digit (or X): the weighted sum of the digits, modulo 11. */
    private fun isIdCardNumber(number: String): Boolean {
        if (!number.matches(Regex("\\d{17}[\\dXx]"))) {
            return false
        }
        val sum = (0 until 17).sumOf { (number[it] - '0') * WEIGHTS[it] }
        return "10X98765432"[sum % 11] == number[17].uppercaseChar()
    }

    private companion object {
        val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    }
}
