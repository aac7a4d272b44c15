/*
 * Holds the full detail set for one forecast hour and moves it through a Parcel. writeToParcel
 * emits the Int symbol id second, with the twelve strings around it, and CREATOR reads them back
 * in that same sequence. Adding or reordering a property therefore needs matching changes in both
 * places.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class ForecastHourDetails(val hour: String,
                               val sunSymbolResId: Int,
                               val maxTemp: String,
                               val feelsLikeTemp: String?,
                               val description: String?,
                               val precipitation: String,
                               val precipitationProbability: String,
                               val wind: String,
                               val windGust: String,
                               val thunderProbability: String,
                               val cloudiness: String,
                               val humidity: String,
                               val pressure: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * No presence flag is needed here because every field is a String or Int, and writeString
     * already accepts null for feelsLikeTemp and description.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hour)
        out.writeInt(sunSymbolResId)
        out.writeString(maxTemp)
        out.writeString(feelsLikeTemp)
        out.writeString(description)
        out.writeString(precipitation)
        out.writeString(precipitationProbability)
        out.writeString(wind)
        out.writeString(windGust)
        out.writeString(thunderProbability)
        out.writeString(cloudiness)
        out.writeString(humidity)
        out.writeString(pressure)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ForecastHourDetails> = object : Parcelable.Creator<ForecastHourDetails> {
            // Only feelsLikeTemp and description may come back null; the other ten strings are
            // asserted with !!, so a null in any of them throws NullPointerException while
            // unparcelling.
            override fun createFromParcel(input: Parcel) = ForecastHourDetails(
                    input.readString()!!,
                    input.readInt(),
                    input.readString()!!,
                    input.readString(),
                    input.readString(),
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!,
                    input.readString()!!
            )
            // Supplies a null-filled array of the requested size, as Parcelable.Creator requires
            // for typed arrays.
            override fun newArray(size: Int) = arrayOfNulls<ForecastHourDetails>(size)
        }
    }
}
