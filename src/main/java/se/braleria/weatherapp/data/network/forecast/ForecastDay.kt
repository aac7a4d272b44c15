/*
 * Carries one day's forecast values across Android component or process boundaries. writeToParcel
 * flattens them into a Parcel, and CREATOR rebuilds them by reading the fields in exactly the
 * order they were written.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class ForecastDay(val weekdayName: String?,
                       val weekdayDate: String?,
                       val sunSymbolResId: Int,
                       val temperatureMax: String,
                       val temperatureMin: String,
                       val wind: String,
                       val windDirection: Float?,
                       val precipitation: String,
                       val precipitationColor: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(weekdayName)
        out.writeString(weekdayDate)
        out.writeInt(sunSymbolResId)
        out.writeString(temperatureMax)
        out.writeString(temperatureMin)
        out.writeString(wind)

        // Parcel has no nullable float, so a flag int comes first: null writes just 0, while 270f
        // writes 1 then 270.0, and the reader reads the float only after a nonzero flag.
        if (windDirection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(windDirection)
        }

        out.writeString(precipitation)
        out.writeInt(precipitationColor)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ForecastDay> = object : Parcelable.Creator<ForecastDay> {
            // Arguments are evaluated left to right, matching the write order; the four non-null
            // strings are asserted with !!.
            override fun createFromParcel(input: Parcel) = ForecastDay(
                    input.readString(),
                    input.readString(),
                    input.readInt(),
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readInt().let { if (it == 0) null else input.readFloat() },
                    input.readString()!!,
                    input.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ForecastDay>(size)
        }
    }
}
