/*
 * Carries a place id to the push confirmation screen and starts it, either directly or through a
 * result launcher, as a parcelable intent extra; parseArgs reads it back on the other side.
 */
package se.braleria.weatherapp.ui.push.confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * Parcelize generates the Parcelable code that lets this travel as an extra.
 */
@Parcelize
internal data class PushConfirmationLaunchArgs(
    val placeId: String
) : LaunchArgs {

    override fun launch(context: Context) {
        val intent = Intent(context, PushConfirmationActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }

    /**
     * Any result arrives in the launcher's registered callback.
     */
    fun launchForResult(activity: Activity, settingsActivityCallback: ActivityResultLauncher<Intent>) {
        val intent = Intent(activity, PushConfirmationActivity::class.java)
        intent.putParcelableExtra(this)
        settingsActivityCallback.launch(intent)
    }

    companion object {
        // Falls back to an empty place id when the intent carries no arguments.
        fun parseArgs(intent: Intent): PushConfirmationLaunchArgs {
            // API 33 added the typed overload. Older versions use a safe cast, which yields null
            // for a wrong type.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("screen_args", PushConfirmationLaunchArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("screen_args") as? PushConfirmationLaunchArgs
            } ?: PushConfirmationLaunchArgs("")
        }
    }
}
