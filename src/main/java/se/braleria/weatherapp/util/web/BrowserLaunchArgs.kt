/*
 * Opens a web address in a Custom Tab whose toolbar colour follows the app theme, and can be
 * written into a Parcel so it can be carried inside an Intent or Bundle before it is launched.
 * launch builds the tab, adds a referrer extra and starts it. Any exception is logged, not thrown.
 * writeToParcel and CREATOR must stay in step: the url string is the only value written and read
 * back.
 */
package se.braleria.weatherapp.util.web

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs
import timber.log.Timber

class BrowserLaunchArgs(private val url: String) : LaunchArgs {
    override fun launch(context: Context) {
        try {
            // Browser tab with themed toolbar colours, opened with this app as the referrer
            val browserIntent = CustomTabsIntent.Builder()
                .setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.klartBlackSqueeze)).build())
                .setColorSchemeParams(2, CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.klartBlackPearl)).build())
                .setShowTitle(true)
                .build()
            browserIntent.intent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + context.packageName))
            browserIntent.launchUrl(context, Uri.parse(url))
        } catch (e: Exception) {
            // Catching Exception means a failure such as no app being able to open the link is
            // only logged, and the caller gets no signal that nothing opened.
            Timber.e(e)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrowserLaunchArgs> =
            object : Parcelable.Creator<BrowserLaunchArgs> {
                override fun createFromParcel(parcel: Parcel): BrowserLaunchArgs {
                    // The !! throws if the parcel holds a null string at this position, so this
                    // relies on writeToParcel having written the non-null url first.
                    return BrowserLaunchArgs(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BrowserLaunchArgs?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
