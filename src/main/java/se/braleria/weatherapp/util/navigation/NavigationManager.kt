/*
 * Single Koin-provided entry point that turns navigation requests into Android intents. It opens
 * system settings screens, launches app screens through their launch-argument objects or result
 * launchers, and builds a back stack for push settings. It keeps no state, so its methods may be
 * called in any order. Each method needs a Context, Activity or ActivityResultLauncher from the
 * caller.
 */
package se.braleria.weatherapp.util.navigation

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import logging.AppLogger
import org.koin.core.annotation.Single
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.push.confirmation.PushConfirmationLaunchArgs
import se.braleria.weatherapp.ui.push.settings.PushSettingsActivity
import se.braleria.weatherapp.ui.search.SearchLaunchArgs

@Single
class NavigationManager {

    /**
     * Builds the app notification settings intent. On API levels above 25 the package goes in the
     * standard extra; otherwise the package name and app uid go under literal extra keys.
     */
    private fun createNotificationSettingsIntent(activity: Activity): Intent {
        return Intent().apply {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) { // Android 8.0 (O)
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else { // Android 7 (N)
                action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                putExtra("app_package", activity.packageName)
                putExtra("app_uid", activity.applicationInfo.uid)
            }
        }
    }

    fun launch(context: Context, launchArgs: LaunchArgs) {
        launchArgs.launch(context)
    }

    fun openLocationSettings(context: Context) =
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))


    /**
     * Opens this app's system details page through the launcher so the caller gets a result. Any
     * exception thrown while launching is logged, not rethrown.
     */
    fun openApplicationSettings(packageName: String, activityResultLauncher: ActivityResultLauncher<Intent>) {
        try {
            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", packageName, null)
            }.run(activityResultLauncher::launch)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }


    fun openSearchForResult(searchMode: SearchLaunchArgs.SearchMode, activityResultLauncher: ActivityResultLauncher<SearchLaunchArgs.SearchMode>) =
        SearchLaunchArgs(searchMode)
            .launch(activityResultLauncher)


    fun openNotificationsSettings(activity: Activity) {
        activity.startActivity(createNotificationSettingsIntent(activity))
    }

    /**
     * Uses the same intent as openNotificationsSettings, but launches it through the caller's
     * launcher so the caller can react when the user returns.
     */
    fun openNotificationsSettingsForResult(activity: Activity, activityResultLauncher: ActivityResultLauncher<Intent>) {
        activityResultLauncher.launch(createNotificationSettingsIntent(activity))
    }

    fun openPushConfirmationForResult(
        activity: Activity,
        placeId: String,
        settingsActivityCallback: ActivityResultLauncher<Intent>
    ): Unit =
        PushConfirmationLaunchArgs(placeId)
            .launchForResult(activity, settingsActivityCallback)

    /**
     * Starts MainActivity's declared parents, then MainActivity, then PushSettingsActivity as one
     * task. Pressing back from push settings then returns to the main screen rather than leaving
     * the app.
     */
    fun openPushSettingsWithBackStackToMain(context: Context) =
        TaskStackBuilder.create(context)
            .apply {
                addParentStack(MainActivity::class.java)
                addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
                addNextIntent(Intent(context, PushSettingsActivity::class.java))
            }.startActivities()
}
