/*
 * Launch arguments that open SwimThanksActivity with a plain intent and no extras.
 */
package se.braleria.weatherapp.ui.swim.review

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

class SwimThanksLaunchArgs() : LaunchArgs {
    override fun launch(context: Context) {
        context.startActivity(Intent(context, SwimThanksActivity::class.java))
    }

    class ParcelCreator : Parcelable.Creator<SwimThanksLaunchArgs> {
        override fun createFromParcel(parcel: Parcel) =
            SwimThanksLaunchArgs().apply {
                // The single int written by writeToParcel is read and discarded, which keeps the
                // parcel position in step; the object carries no state.
                parcel.readInt()
            }

        override fun newArray(size: Int) = arrayOfNulls<SwimThanksLaunchArgs>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwimThanksLaunchArgs> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
