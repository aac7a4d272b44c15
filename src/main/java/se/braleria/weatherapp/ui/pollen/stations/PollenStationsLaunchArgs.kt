/*
 * Carries the pollen screen's launch arguments, mainly where the navigation came from, as a
 * Parcelable extra. fromIntent reads them back and falls back to internal navigation when none are
 * present. createIntent backs both launch and the push notification pending intent.
 */
package se.braleria.weatherapp.ui.pollen.stations

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

@Parcelize
data class PollenStationsLaunchArgs(
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {
    companion object {
        fun fromIntent(intent: Intent): PollenStationsLaunchArgs {
            // API 33 and above use the typed getter. Older versions use the deprecated getter with
            // a safe cast, so an extra of another type yields null.
            val launchArgs: PollenStationsLaunchArgs? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", PollenStationsLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? PollenStationsLaunchArgs
            }
            // A missing or mismatched extra gives default arguments with
            // SourceArgs.InternalNavigation.
            return launchArgs ?: PollenStationsLaunchArgs()
        }
    }

    fun createIntent(context: Context): Intent {
        val intent = Intent(context, PollenStationsActivity::class.java)
        intent.putParcelableExtra(this)
        return intent
    }

    fun createPendingIntent(context: Context): PendingIntent {
        return createIntent(context).apply {
            // CLEAR_TOP reuses an existing instance of this activity in the task instead of
            // stacking a new one. The action string tags intents that come from push
            // notifications.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = "se.braleria.weatherapp.pollen.index.PUSH"
        }.let {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later pending intent for the same
            // activity and action replaces the extras of an earlier one. FLAG_IMMUTABLE stops
            // receivers from changing it.
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    override fun launch(context: Context) {
        context.startActivity(createIntent(context))
    }
}
