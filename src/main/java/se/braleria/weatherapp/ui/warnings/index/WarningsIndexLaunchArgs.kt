/*
 * Describes how the warnings index screen is opened and what it receives. The arguments object
 * puts itself into an intent as a parcelable extra. launch starts that intent directly,
 * createPendingIntent wraps it in a synthetic back stack, and fromIntent reads the arguments back
 * on the receiving side; source defaults to internal navigation.
 */
package se.braleria.weatherapp.ui.warnings.index

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import app.userflow.putParcelableExtra
import kotlinx.parcelize.Parcelize
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

@Parcelize
data class WarningsIndexLaunchArgs(
    val source: SourceArgs = SourceArgs.InternalNavigation
) : LaunchArgs {

    /**
     * Shared by launch and createPendingIntent so both paths use the same explicit target and
     * extra.
     */
    private fun createIntent(context: Context): Intent {
        val intent = Intent(context, WarningsIndexActivity::class.java)
        intent.putParcelableExtra(this)
        return intent
    }

    override fun launch(context: Context) {
        context.startActivity(createIntent(context))
    }

    fun createPendingIntent(context: Context): PendingIntent {
        // Builds the stack Main, then More, then this screen, so back from the warnings index
        // leads through More to the main screen, with any parents declared for MainActivity below
        // them.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(MainActivity::class.java)
        stackBuilder.addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
        stackBuilder.addNextIntent(Intent(context, MoreActivity::class.java))
        stackBuilder.addNextIntent(
            createIntent(context).apply {
                // When delivered, clears activities above an existing warnings index instance in
                // the task.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                action = "se.braleria.weatherapp.warnings.index.PUSH"
            }
        )
        // Request code 0 with CANCEL_CURRENT cancels any earlier matching pending intent before
        // creating this one; IMMUTABLE stops senders from altering the wrapped intents.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
    }

    companion object {
        @Suppress("DEPRECATION")
        fun fromIntent(intent: Intent?): WarningsIndexLaunchArgs? {
            if (intent == null) {
                return null
            }
            // The typed lookup is only available from API 33 on
            return if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", WarningsIndexLaunchArgs::class.java)
            } else {
                // The safe cast yields null rather than throwing when the extra is some other
                // Parcelable.
                intent.getParcelableExtra<Parcelable>("screen_args") as? WarningsIndexLaunchArgs
            }
        }
    }
}
