/*
 * Carries the place, season flag and source to the travel detail screen, packed into an Intent as
 * a parcel. launch writes this object into the Intent and starts the activity. fromIntent reads a
 * TravelDetailLaunchArgs back from the "screen_args" extra.
 */
package se.braleria.weatherapp.ui.travel.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

@Parcelize
data class TravelDetailLaunchArgs(
    val place: PlaceArgs,
    val isSeason: Boolean,
    val source: SourceArgs = SourceArgs.InternalNavigation
) : LaunchArgs {
    /**
     * The whole object is stored as one parcelable extra, so every field reaches the activity
     * together.
     */
    override fun launch(context: Context) {
        val intent = Intent(context, TravelDetailActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    companion object {
        fun fromIntent(intent: Intent): TravelDetailLaunchArgs? {
            // API 33 and above use the typed lookup. Older versions read any Parcelable and use a
            // safe cast, which returns null if the extra is missing or of another type.
            return if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", TravelDetailLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? TravelDetailLaunchArgs
            }
        }
    }
}
