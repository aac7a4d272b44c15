/*
 * Context extensions that read this app's version name, giving null on any failure, and check
 * whether a named package exists and is enabled.
 */
package app.twa

import android.content.Context
import android.content.pm.PackageManager
import logging.AppLogger as Logger

object PackageUtils {
  fun Context.getApplicationVersion(): String? = try {
    packageManager.getPackageInfo(packageName, 0).versionName
  } catch (e: Exception) {
    Logger.log("Failed to retrieve application version, will not set be set in request header")
    null
  }

  fun Context.isPackageInstalled(packageName: String): Boolean = try {
    // A package that is installed but disabled also gives false.
    packageManager.getApplicationInfo(packageName, 0).enabled
  } catch (e: PackageManager.NameNotFoundException) {
    false
  }
}
