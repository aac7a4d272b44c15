/*
 * Packs one hour's forecast row into a Parcel and back. CREATOR reads the fields in the same
 * sequence that writeToParcel writes them, so each value lands in the right property.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class ForecastHour(val hour: String,
                        val sunSymbolResId: Int,
                        val temperature: String,
                        val feelsLike: String,
                        val precipitation: String?,
                        val precipitationColor: Int,
                        val wind: String?,
                        val windDirection: Float?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hour)
        out.writeInt(sunSymbolResId)
        out.writeString(temperature)
        out.writeString(feelsLike)
        out.writeString(precipitation)
        out.writeInt(precipitationColor)
        out.writeString(wind)

        // Wind direction ends the parcel behind a 0/1 presence flag, because writeFloat cannot
        // carry null; the reader reads the flag and skips the float when it is 0.
        if (windDirection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(windDirection)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ForecastHour> = object : Parcelable.Creator<ForecastHour> {
            // Precipitation and wind stay nullable on read, while hour, temperature and feelsLike
            // are asserted non-null with !!.
            override fun createFromParcel(input: Parcel) = ForecastHour(
                    input.readString()!!,
                    input.readInt(),
                    input.readString()!!,
                    input.readString()!!,
                    input.readString(),
                    input.readInt(),
                    input.readString(),
                    input.readInt().let { if (it == 0) null else input.readFloat() }
            )

            override fun newArray(size: Int) = arrayOfNulls<ForecastHour>(size)
        }
    }
}
