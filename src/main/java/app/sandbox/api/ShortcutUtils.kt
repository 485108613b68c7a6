package app.sandbox.api

import android.content.Context

/** The launcher's pinned shortcuts of the app. */
object ShortcutUtils {
    @JvmStatic
    fun identify(task: PendingTask): String = task.id

    /** Whether the task's shortcut is pinned, and whether its label is no longer the app's name. */
    @JvmStatic
    fun checkInstalled(context: Context, task: PendingTask): ShortcutCallback.ShortcutInfo {
        val pinned = context.getSystemService(android.content.pm.ShortcutManager::class.java)
            ?.pinnedShortcuts?.firstOrNull { it.id == identify(task) }
        return ShortcutCallback.ShortcutInfo(pinned != null, pinned != null && pinned.shortLabel.toString() != task.appName)
    }
}
