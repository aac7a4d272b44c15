/*
 * Carries the arguments for opening the swim index screen and turns them into an Intent or a
 * PendingIntent. The object itself goes into the intent as a parcelable extra, and fromIntent
 * reads it back. writeToParcel and CREATOR must therefore agree on what is written, which here is
 * only `source`.
 */
package se.braleria.weatherapp.ui.swim.index

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.model.SourceArgs

data class SwimIndexLaunchArgs(
    val source: SourceArgs = SourceArgs.InternalNavigation
) : LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(createIntent(context))
    }

    fun createIntent(context: Context): Intent {
        val intent = Intent(context, SwimIndexActivity::class.java)
        intent.putParcelableExtra(this)
        return intent
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every call returns the same pending intent with
     * its extras replaced by the latest ones. FLAG_IMMUTABLE stops receivers from changing it.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        val intent = createIntent(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = "se.braleria.weatherapp.swim.index.PUSH"
        }

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(source, flags)
    }

    companion object {
        /**
         * If the extra is missing or of another type, this falls back to a default instance, so
         * the screen opens as internal navigation.
         */
        fun fromIntent(intent: Intent): SwimIndexLaunchArgs {
            val launchArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("screen_args", SwimIndexLaunchArgs::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("screen_args") as? SwimIndexLaunchArgs
            }
            return launchArgs ?: SwimIndexLaunchArgs()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SwimIndexLaunchArgs> = object : Parcelable.Creator<SwimIndexLaunchArgs> {
            override fun createFromParcel(parcel: Parcel): SwimIndexLaunchArgs {
                // The non-null assertion relies on writeToParcel having written a SourceArgs
                // first.
                return SwimIndexLaunchArgs(parcel.readParcelable<SourceArgs>(SwimIndexLaunchArgs::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SwimIndexLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
