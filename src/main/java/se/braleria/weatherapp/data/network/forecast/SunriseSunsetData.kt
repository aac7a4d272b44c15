/*
 * Carries the sunrise and sunset hours plus three strings, and flattens them into a Parcel and
 * back. Each nullable hour is written as an int flag, followed by the hour only when it is
 * present. The three strings follow in declaration order, and createFromParcel reads everything
 * back in that same sequence.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class SunriseSunsetData(
    val sunriseHourOfDay: Int?,
    val sunsetHourOfDay: Int?,
    val sunriseHourMinutesDate: String?,
    val sunsetHourMinutesDate: String?,
    val sunriseAndSunsetSameHourMinutesDates: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, i: Int) {
        // presence flag before each nullable value
        sunriseHourOfDay?.let {
            out.writeInt(1)
            out.writeInt(sunriseHourOfDay)
        }
            ?: out.writeInt(0)

        sunsetHourOfDay?.let {
            out.writeInt(1)
            out.writeInt(sunsetHourOfDay)
        }
            ?: out.writeInt(0)

        out.writeString(sunriseHourMinutesDate)
        out.writeString(sunsetHourMinutesDate)
        out.writeString(sunriseAndSunsetSameHourMinutesDates)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SunriseSunsetData> {
        override fun createFromParcel(parcel: Parcel): SunriseSunsetData {
            return SunriseSunsetData(
                parcel.run {
                    // Inside run, readInt reads from the parcel. A flag of 0 yields null;
                    // otherwise the next int is the hour. For example, an absent sunrise writes
                    // only 0, so the next read is the sunset flag.
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    }
                },
                parcel.run {
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SunriseSunsetData?> {
            return arrayOfNulls(size)
        }
    }
}
