/*
 * Starts PushOnboardingActivity and lets these arguments be passed in a Parcel. The class holds no
 * state, so writing and reading it moves only a single int.
 */
package se.braleria.weatherapp.ui.push.onboarding

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

class PushOnboardingLaunchArgs: LaunchArgs {

    override fun launch(context: Context) {
        context.startActivity(Intent(context, PushOnboardingActivity::class.java))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this int back and drops it, so the writer and reader must change
        // together if fields are added.
        dest.writeInt(1)
    }

    class ParcelCreator : Parcelable.Creator<PushOnboardingLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): PushOnboardingLaunchArgs {
            parcel.readInt()
            return PushOnboardingLaunchArgs()
        }

        override fun newArray(size: Int): Array<out PushOnboardingLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        /**
         * Android finds this static CREATOR field by name when it rebuilds the object from a
         * Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<PushOnboardingLaunchArgs> = ParcelCreator()
    }
}
