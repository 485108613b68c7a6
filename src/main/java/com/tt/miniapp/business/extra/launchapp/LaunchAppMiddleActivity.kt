package com.tt.miniapp.business.extra.launchapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.base.ipc.IpcResult
import app.base.util.IpcBridge

/**
 * Opens another app for launchApp, on the host's side: it starts the activity that answers the
 * scheme (in the given package, when one is given) and answers the launch's call with its result,
 * 1 started, 2 no app answers the scheme, 3 an exception (with errMsg). Once the other app opened,
 * it stays under it and finishes when the user comes back.
 */
class LaunchAppMiddleActivity : Activity() {
    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheme = intent.getStringExtra("bdp_launch_app_scheme") ?: ""
        val target = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
        intent.getStringExtra("bdp_launch_app_package_ame")?.let { target.setPackage(it) }
        val result = Bundle()
        if (target.resolveActivity(packageManager) == null) {
            result.putInt("result", 2)
        } else {
            try {
                startActivity(target)
                result.putInt("result", 1)
            } catch (e: Exception) {
                result.putInt("result", 3)
                result.putString("errMsg", e.toString())
            }
        }
        IpcBridge.answer(scheme, IpcResult(result))
        if (result.getInt("result") != 1) finish()
    }

    override fun onResume() {
        super.onResume()
        if (shown) finish() else shown = true
    }
}
