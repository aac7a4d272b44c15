/*
 * Carries the place and the starting page position for DayActivity as a Parcelable intent extra.
 * launch writes these args into an intent and starts the activity. parseFromIntent reads them back
 * from the "screen_args" extra.
 */
package se.braleria.weatherapp.ui.day

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

@Parcelize
data class DayActivityLaunchArgs(val place: PlaceArgs, val position: Int) : LaunchArgs {

    override fun launch(context: Context) {
        val intent = Intent(context, DayActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    companion object {
        fun parseFromIntent(intent: Intent): DayActivityLaunchArgs {
            // From API 33 the typed getParcelableExtra is used. Older versions use the deprecated
            // call, and the safe cast turns an extra of another type into null.
            val args = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", DayActivityLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? DayActivityLaunchArgs
            }
            // A missing or mismatched extra yields an empty place and position 0 instead of an
            // exception.
            return args ?: DayActivityLaunchArgs(
                PlaceArgs.empty,
                0,
            )
        }
    }
}
