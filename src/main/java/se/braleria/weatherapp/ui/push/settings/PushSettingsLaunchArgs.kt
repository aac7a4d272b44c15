/*
 * Carries a notification id for opening PushSettingsActivity, as a Parcelable that writes and
 * reads that one int, and can be rebuilt from an Intent extra.
 */
package se.braleria.weatherapp.ui.push.settings

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

/**
 * Argument used for launching [PushSettingsActivity]
 */
class PushSettingsLaunchArgs(
    val notificationId: Int = 0
) : LaunchArgs {
    override fun launch(context: Context) {
        context.startActivity(
            Intent(context, PushSettingsActivity::class.java)
                .putExtra("notification id", notificationId)
        )
    }

    /**
     * Writes only notificationId, so createFromParcel must read back exactly one int in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(notificationId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushSettingsLaunchArgs> = object : Parcelable.Creator<PushSettingsLaunchArgs> {
            override fun createFromParcel(parcel: Parcel): PushSettingsLaunchArgs {
                return PushSettingsLaunchArgs(parcel.readInt())
            }

            override fun newArray(size: Int): Array<PushSettingsLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A missing "notification id" extra yields 0, the same default as the constructor.
         */
        fun fromIntent(intent: Intent): PushSettingsLaunchArgs {
            return PushSettingsLaunchArgs(
                intent.getIntExtra("notification id", 0),
            )
        }
    }
}
