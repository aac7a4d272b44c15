/*
 * Wraps the Android checks and requests for location and notification permissions, plus whether
 * the GPS provider is on. Checks use the injected context, and requests use the caller's Activity.
 * The location request paths use shouldShowRequestPermissionRationale on both location permissions
 * to choose between the system permission dialog and the app's settings page, which is opened
 * through NavigationManager. Requests made with ActivityCompat.requestPermissions pass the codes
 * 100 for location and 101 for notifications, and their results come back to the Activity under
 * those codes.
 */
package se.braleria.weatherapp.util.permissions

import android.Manifest
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.util.navigation.NavigationManager
import timber.log.Timber

@Factory(binds = [PermissionsChecker::class])
class PermissionsRepository(
    private val context: Context,
    private val navigationManager: NavigationManager
) : PermissionsChecker {
    override fun canAccessLocation(): Boolean {
        val coarseLocation = ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val fineLocation = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // A grant of either coarse or fine location counts as access.
        return coarseLocation || fineLocation
    }

    override fun requestLocationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, PermissionsChecker.DEFAULTS.locationPermissions, 100)
    }

    override fun requestLocationPermission(
        activity: Activity,
        permissionLauncher: ActivityResultLauncher<Array<String>>,
        settingsLauncher: ActivityResultLauncher<Intent>
    ) {
        // The permission dialog is launched only when a rationale is reported for both
        // permissions; in every other case the app settings page opens and its result goes to
        // settingsLauncher.
        val hasCoarseLocation = ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)
        val hasFineLocation = ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)

        when {
            hasCoarseLocation && hasFineLocation -> permissionLauncher.launch(PermissionsChecker.DEFAULTS.locationPermissions)
            else -> navigationManager.openApplicationSettings(context.packageName, settingsLauncher)
        }
    }

    /**
     * Reads the app-level notification switch rather than checking a single permission.
     */
    override fun isNotificationPermissionGranted(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun requestNotificationPermission(activity: Activity) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); on earlier
        // versions the method only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = NotificationManagerCompat.from(activity).areNotificationsEnabled()
            Timber.tag("PermissionsRepository").d("requestNotificationPermission.granted = $granted")
            // Skips the request when notifications are already enabled.
            if (granted) return

            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 101)
        } else {
            Timber.tag("PermissionsRepository").d("requestNotificationPermission no needed.")
        }
    }

    /**
     * Makes the same choice as the launcher overload, but the dialog path uses request code 100,
     * so the result goes to the Activity's permission callback instead of a launcher.
     */
    override fun forceGrantingLocationPermission(activity: Activity, settingsActivityCallback: ActivityResultLauncher<Intent>) {
        val hasCoarseLocation = ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_COARSE_LOCATION)
        val hasFineLocation = ActivityCompat.shouldShowRequestPermissionRationale(activity, ACCESS_FINE_LOCATION)

        when {
            hasCoarseLocation && hasFineLocation -> requestLocationPermission(activity)
            else -> {
                val packageName: String = context.packageName
                navigationManager.openApplicationSettings(packageName, settingsActivityCallback)
            }
        }
    }

    override fun isGPSProviderEnabled(): Boolean {
        // Only the GPS provider is checked, so the result is false when GPS is off even if other
        // location providers are on.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
