package se.braleria.weatherapp.util.web

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import o.b_2
import se.braleria.weatherapp.R
import se.braleria.weatherapp.util.navigation.LaunchArgs

class BrowserLaunchArgs(private val url: String) : LaunchArgs {
    override fun launch(context: Context) {
        try {
            // Browser tab with themed toolbar colours, opened with this app as the referrer
            val browserIntent = b_2.e_2()
                .e(o.a_2.a_3().b(c0.a_2.c(context, R.color.klartBlackSqueeze)).a())
                .c(2, o.a_2.a_3().b(c0.a_2.c(context, R.color.klartBlackPearl)).a())
                .h(true)
                .a()
            browserIntent.a.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + context.packageName))
            browserIntent.b(context, Uri.parse(url))
        } catch (e: Exception) {
            cq.a_2.a.c(e)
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
                    return BrowserLaunchArgs(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BrowserLaunchArgs?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
