/*
 * Carries the piste map thumbnail strings to PisteMapsActivity as a parcelable intent extra.
 * launch stores this object under a fixed key and starts the activity, and fromIntent reads it
 * back.
 */
package se.braleria.weatherapp.ui.ski.pistemaps

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs

@Parcelize
internal data class PisteMapsLaunchArgs(
    val thumbnails: List<String>
) : LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(
            Intent(context, PisteMapsActivity::class.java).putExtra(KEY, this)
        )
    }

    companion object {
        private const val KEY = "piste maps args"

        fun fromIntent(intent: Intent): PisteMapsLaunchArgs {
            // API 33 and later use the typed getter; older versions use the deprecated untyped one
            // with a safe cast. Either way, a missing or mismatched extra ends in a
            // NullPointerException from !!.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(KEY, PisteMapsLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(KEY) as? PisteMapsLaunchArgs
            }!!
        }
    }
}
