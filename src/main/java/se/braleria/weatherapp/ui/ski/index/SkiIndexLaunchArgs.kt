/*
 * Carries the ski index screen's arguments, an optional country code and a navigation source, as a
 * Parcelable inside the Intent that opens SkiIndexActivity; one private builder serves both direct
 * launches and PendingIntents, and fromIntent reads the arguments back.
 */
package se.braleria.weatherapp.ui.ski.index

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import app.userflow.putParcelableExtra

import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

@Parcelize
data class SkiIndexLaunchArgs(
    val countryCode: String? = null,
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {
    companion object {
        /**
         * Android 13 and later use the typed getter, while older versions read an untyped
         * Parcelable and cast it; a missing or mismatched extra gives defaults with a null country
         * code and the internal navigation source.
         */
        fun fromIntent(intent: Intent): SkiIndexLaunchArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("screen_args", SkiIndexLaunchArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("screen_args") as? SkiIndexLaunchArgs
        } ?: SkiIndexLaunchArgs()
    }

    override fun launch(context: Context) {
        context.startActivity(createIntent(context))
    }

    fun createPendingIntent(context: Context): PendingIntent = createIntent(context).apply {
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Together with request code 0 and FLAG_UPDATE_CURRENT, this fixed action makes a newer
        // pending intent overwrite the extras of an earlier matching one.
        action = "se.braleria.weatherapp.ski.index.PUSH"
    }.let {
        PendingIntent.getActivity(
            context,
            0,
            it,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun createIntent(context: Context) = Intent(context, SkiIndexActivity::class.java).apply {
        putParcelableExtra(this@SkiIndexLaunchArgs)
    }
}
