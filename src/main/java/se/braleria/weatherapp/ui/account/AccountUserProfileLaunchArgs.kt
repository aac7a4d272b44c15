/*
 * Navigation arguments for the account user profile screen that can never be started, because
 * launch always throws UnsupportedLaunchException; the Parcelable members still let the object
 * pass through a Parcel.
 */
package se.braleria.weatherapp.ui.account

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import errors.UnsupportedLaunchException
import se.braleria.weatherapp.util.navigation.LaunchArgs

class AccountUserProfileLaunchArgs : LaunchArgs {
    override fun launch(context: Context) {
        throw UnsupportedLaunchException()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes one int that createFromParcel reads and discards, so both sides consume the same
        // number of bytes; the object has no fields to carry.
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AccountUserProfileLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): AccountUserProfileLaunchArgs {
            parcel.readInt()
            return AccountUserProfileLaunchArgs()
        }

        override fun newArray(size: Int): Array<AccountUserProfileLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }
}
