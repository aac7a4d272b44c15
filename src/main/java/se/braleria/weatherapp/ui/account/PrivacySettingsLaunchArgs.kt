/*
 * Navigation arguments that open a privacy settings URL in the browser, optionally after first
 * launching another LaunchArgs; the URL and the nested arguments go into a Parcel and come back
 * out in the same order.
 */
package se.braleria.weatherapp.ui.account

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.web.BrowserLaunchArgs

class PrivacySettingsLaunchArgs(
    private val privacySettingsUrl: String,
    private val launchBefore: LaunchArgs?,
) : LaunchArgs {

    override fun launch(context: Context) {
        // The preceding launch runs first, so its screen starts before the browser; when
        // launchBefore is null only the browser opens.
        launchBefore?.launch(context)
        BrowserLaunchArgs(privacySettingsUrl).launch(context)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(privacySettingsUrl)
        dest.writeParcelable(launchBefore, flags)
    }

    companion object CREATOR : Parcelable.Creator<PrivacySettingsLaunchArgs> {
        override fun createFromParcel(parcel: Parcel): PrivacySettingsLaunchArgs {
            // Reads fields in the order writeToParcel wrote them: string, then nested parcelable.
            // A null URL makes the !! throw, and the class loader lets any LaunchArgs subtype of
            // this app be rebuilt.
            return PrivacySettingsLaunchArgs(
                privacySettingsUrl = parcel.readString()!!,
                launchBefore = parcel.readParcelable(PrivacySettingsLaunchArgs::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<PrivacySettingsLaunchArgs?> {
            return arrayOfNulls(size)
        }
    }
}
