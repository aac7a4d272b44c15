/*
 * Parcelable launch arguments for the combo day screen. launch packs the args into an intent and
 * starts ComboDayActivity. fromIntent reads them back with the call suited to the running API
 * level.
 */
package se.braleria.weatherapp.ui.combo.screen.day

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs

@Parcelize
data class ComboDayActivityLaunchArgs(
    val place: PlaceArgs,
    val selectedDay: String,
) : LaunchArgs {

    override fun launch(context: Context) {
        val intent = Intent(context, ComboDayActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    companion object {
        fun fromIntent(intent: Intent): ComboDayActivityLaunchArgs {
            // On API 33 and up the typed lookup is used. Older versions use the untyped call with
            // a safe cast, so an extra of another type gives null.
            val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("screen_args", ComboDayActivityLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? ComboDayActivityLaunchArgs
            }
            // A missing or mismatched extra never yields null. Instead it produces args built from
            // PlaceArgs.empty and an empty day string.
            return args ?: ComboDayActivityLaunchArgs(
                place = PlaceArgs.empty,
                selectedDay = "",
            )
        }
    }
}
