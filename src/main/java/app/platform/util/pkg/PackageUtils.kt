package app.platform.util.pkg

import android.content.Context
import android.content.pm.PackageManager

/**
 * What the phone's package manager says of other apps.
 */
object PackageUtils {
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
