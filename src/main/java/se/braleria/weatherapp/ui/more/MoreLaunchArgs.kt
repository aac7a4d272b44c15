/*
 * A Parcelable navigation argument that opens MoreActivity. It holds no data, so parceling writes
 * one int, and unparceling reads that int back and builds a fresh instance.
 */
package se.braleria.weatherapp.ui.more

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

class MoreLaunchArgs : LaunchArgs {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The class carries no state; only a marker value is written.
        dest.writeInt(1)
    }

    override fun launch(context: Context) {
        context.startActivity(Intent(context, MoreActivity::class.java).apply {
            // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing MoreActivity in the
            // task are finished.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    class MoreLaunchArgsCreator : Parcelable.Creator<MoreLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): MoreLaunchArgs {
            // The read mirrors writeToParcel, which keeps the parcel position aligned for any data
            // that follows.
            parcel.readInt()
            return MoreLaunchArgs()
        }

        override fun newArray(size: Int): Array<out MoreLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MoreLaunchArgs> = MoreLaunchArgsCreator()
    }
}
