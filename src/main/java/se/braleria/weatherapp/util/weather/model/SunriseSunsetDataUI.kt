/*
 * Keeps sunrise and sunset both as optional hour-of-day ints and as optional preformatted strings,
 * and writes them to a Parcel by hand. Each nullable Int gets its own presence flag, so either
 * hour can be missing without affecting the other.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class SunriseSunsetDataUI(
    val sunriseHourOfDay: Int?,
    val sunsetHourOfDay: Int?,
    val sunriseHourMinutesDate: String?,
    val sunsetHourMinutesDate: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is flag, optional hour, flag, optional hour, then the two strings. For
        // example, a sunrise of 6 with no sunset writes 1, 6, 0, then both strings, and
        // createFromParcel reads them in that same order.
        if (sunriseHourOfDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sunriseHourOfDay)
        }
        if (sunsetHourOfDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sunsetHourOfDay)
        }
        dest.writeString(sunriseHourMinutesDate)
        dest.writeString(sunsetHourMinutesDate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SunriseSunsetDataUI> {
        override fun createFromParcel(parcel: Parcel): SunriseSunsetDataUI {
            return SunriseSunsetDataUI(
                sunriseHourOfDay = parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                sunsetHourOfDay = parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                sunriseHourMinutesDate = parcel.readString(),
                sunsetHourMinutesDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SunriseSunsetDataUI?> = arrayOfNulls(size)
    }

}
