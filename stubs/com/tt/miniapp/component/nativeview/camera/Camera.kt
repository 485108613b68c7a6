/*
 * Stand-in for the camera's native view (a device's preview, not rebuilt): a dark plain view with
 * the word 相机 in light text, where the camera's picture would show.
 */
package com.tt.miniapp.component.nativeview.camera

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class Camera(context: Context) : TextView(context) {
    init {
        text = "相机"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }
}
