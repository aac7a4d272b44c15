/*
 * Carries the travel screen's launch source and turns it into intents. Launch starts
 * TravelActivity directly, createPendingIntent wraps the same intent for notification-style
 * delivery, and fromIntent restores the arguments on the receiving side.
 */
package se.braleria.weatherapp.ui.travel.main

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
data class TravelLaunchArgs(
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(createIntent(context))
    }

    /**
     * Request code 0 together with FLAG_UPDATE_CURRENT means a later call replaces the extras of
     * any matching pending intent. The flags are distinct bits, so adding them equals or-ing them.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        val intent = createIntent(context).apply {
            // CLEAR_TOP and the custom action mark the intent so it reuses an existing
            // TravelActivity on the back stack.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = PUSH_INTENT_ACTION
        }
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createIntent(context: Context): Intent {
        return Intent(context, TravelActivity::class.java).apply {
            putParcelableExtra(this@TravelLaunchArgs)
        }
    }

    companion object {
        private const val PUSH_INTENT_ACTION = "se.braleria.weatherapp.travel.index.PUSH"

        /**
         * Falls back to default arguments, with InternalNavigation as the source, when the intent
         * is null, the extra is missing, or the extra holds another type.
         */
        fun fromIntent(intent: Intent?): TravelLaunchArgs {
            val args = if (intent == null) {
                null
            } else if (Build.VERSION.SDK_INT >= 33) {
                // The typed lookup is only available from API 33
                intent.getParcelableExtra("screen_args", TravelLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? TravelLaunchArgs
            }
            return args ?: TravelLaunchArgs()
        }
    }
}
