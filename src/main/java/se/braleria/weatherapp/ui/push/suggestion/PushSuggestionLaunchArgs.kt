/*
 * Carries the two place names and the new place id into PushSuggestionActivity as a Parcelable
 * intent extra. launch packs the args into an intent and starts the activity, and the activity
 * calls fromIntent to read them back. The parcel fields are written and read in one fixed order.
 */
package se.braleria.weatherapp.ui.push.suggestion

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.userflow.putParcelableExtra
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class PushSuggestionLaunchArgs(
    val currentPlaceName: String,
    val newPlaceId: String,
    val newPlaceName: String,
) : LaunchArgs {
    companion object CREATOR : Parcelable.Creator<PushSuggestionLaunchArgs> {
        /**
         * Reads must follow the order used in writeToParcel: current name, new id, new name. A
         * null string throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): PushSuggestionLaunchArgs {
            return PushSuggestionLaunchArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PushSuggestionLaunchArgs?> {
            return arrayOfNulls(size)
        }

        fun fromIntent(intent: Intent): PushSuggestionLaunchArgs {
            // The typed getParcelableExtra overload exists only from API 33, so older versions use
            // the deprecated untyped one.
            val extra = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(
                    "screen_args",
                    PushSuggestionLaunchArgs::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable?>("screen_args")
            }
            // A missing extra, or one of another type, yields blank args instead of an exception.
            return extra as? PushSuggestionLaunchArgs
                ?: PushSuggestionLaunchArgs("", "", "")
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currentPlaceName)
        dest.writeString(newPlaceId)
        dest.writeString(newPlaceName)
    }

    override fun launch(context: Context) {
        val intent = Intent(context, PushSuggestionActivity::class.java)
        intent.putParcelableExtra(this)
        context.startActivity(intent)
    }
}
