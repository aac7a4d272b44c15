/*
 * Carries the title, URL and tracking screen name for WebViewActivity, and starts that activity
 * with itself attached as a Parcelable intent extra under KEY_WEB_VIEW_ARGS. fromIntent reads the
 * extra back with the typed API on Android 13 and later, and with a cast on older versions.
 */
package se.braleria.weatherapp.ui.webview

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.util.navigation.LaunchArgs

data class WebViewLaunchArgs(
    val title: String,
    val contentUrl: String,
    val trackingScreenName: String
) : LaunchArgs, Parcelable {
    override fun launch(context: Context) {
        context.startActivity(
            Intent(
                context,
                WebViewActivity::class.java
            ).putExtra(
                KEY_WEB_VIEW_ARGS,
                this
            )
        )
    }

    /**
     * Reads in the order writeToParcel writes. All three strings are required, so a null read
     * throws.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        contentUrl = parcel.readString()!!,
        trackingScreenName = parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(contentUrl)
        parcel.writeString(trackingScreenName)
    }

    companion object {
        const val KEY_WEB_VIEW_ARGS = "web view args"

        /**
         * The trailing !! throws when the extra is missing, or when the cast on the older-API path
         * yields null because the extra is another type.
         */
        @Suppress("DEPRECATION")
        @TargetApi(Build.VERSION_CODES.TIRAMISU)
        fun fromIntent(intent: Intent) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                KEY_WEB_VIEW_ARGS,
                WebViewLaunchArgs::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>(KEY_WEB_VIEW_ARGS) as? WebViewLaunchArgs
        }!!

        @JvmField
        val CREATOR = object : Parcelable.Creator<WebViewLaunchArgs> {
            override fun createFromParcel(parcel: Parcel): WebViewLaunchArgs {
                return WebViewLaunchArgs(parcel)
            }

            override fun newArray(size: Int): Array<WebViewLaunchArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
