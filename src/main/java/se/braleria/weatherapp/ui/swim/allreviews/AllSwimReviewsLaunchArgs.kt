/*
 * Carries the swim place and report IDs into AllSwimReviewsActivity and starts it. It survives as
 * a Parcelable intent extra. launch picks a plain start for in-app navigation. For deep links and
 * push messages it instead builds a synthetic back stack. fromIntent is the reading side used by
 * the activity. writeToParcel and CREATOR must agree on field order: place ID, report ID, then
 * source.
 */
package se.braleria.weatherapp.ui.swim.allreviews

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.ui.main.MainActivity
import se.braleria.weatherapp.ui.main.MainLaunchArgs
import se.braleria.weatherapp.ui.more.MoreActivity
import se.braleria.weatherapp.ui.swim.index.SwimIndexLaunchArgs
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs
import app.userflow.putParcelableExtra

data class AllSwimReviewsLaunchArgs(
    val swimPlaceId: String,
    val swimReportId: String,
    val source: SourceArgs = SourceArgs.InternalNavigation,
) : LaunchArgs {

    override fun launch(context: Context) {
        val intent = Intent(context, AllSwimReviewsActivity::class.java)
        intent.putParcelableExtra(this)
        // For deep links and pushes the task becomes Main, More, swim index, then this screen, so
        // Back walks through those screens instead of leaving the app.
        when (source) {
            // Opened from outside the app: rebuild the back stack first
            is SourceArgs.FromDeepLink,
            is SourceArgs.FromPush,
                -> TaskStackBuilder.create(context).run {
                    // Adds any parent activities declared for MainActivity before the explicit
                    // intents. startActivities then launches the whole stack at once.
                    addParentStack(MainActivity::class.java)
                    addNextIntent(MainLaunchArgs.IntentFactory.createIntent(context))
                    addNextIntent(Intent(context, MoreActivity::class.java))
                    addNextIntent(SwimIndexLaunchArgs().createIntent(context))
                    addNextIntent(intent)
                    startActivities()
                }

            else -> context.startActivity(intent)
        }
    }

    companion object {

        @Suppress("DEPRECATION")
        fun fromIntent(intent: Intent): AllSwimReviewsLaunchArgs {
            // The typed overload exists only from API 33. Older versions use the deprecated
            // untyped call plus a safe cast, which is why the deprecation warning is suppressed.
            val args = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("screen_args", AllSwimReviewsLaunchArgs::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("screen_args") as? AllSwimReviewsLaunchArgs
            }
            // Never returns null. A missing or mismatched extra yields blank IDs with the default
            // InternalNavigation source.
            return args ?: AllSwimReviewsLaunchArgs("", "")
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AllSwimReviewsLaunchArgs> {
            // Reads in the exact order writeToParcel wrote: place ID, report ID, source.
            override fun createFromParcel(source: Parcel) = AllSwimReviewsLaunchArgs(
                swimPlaceId = source.readString()!!,
                swimReportId = source.readString()!!,
                source = source.readParcelable(AllSwimReviewsLaunchArgs::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<AllSwimReviewsLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(swimPlaceId)
        writeString(swimReportId)
        writeParcelable(source, flags)
    }
}
