/*
 * Holds a maximum temperature and an optional minimum, written to a Parcel by hand with max always
 * first.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class WeatherTemperatureUI(
    val max: Float,
    val min: Float?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(max)
        // min is preceded by a presence flag. A max of 12.5 with no min writes 12.5 then 0, while
        // a min of -3 writes 12.5, 1, -3, and createFromParcel reads them back in that order.
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(min)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherTemperatureUI> {
        override fun createFromParcel(parcel: Parcel): WeatherTemperatureUI {
            return WeatherTemperatureUI(
                parcel.readFloat(),
                parcel.readInt().let { if (it == 0) null else parcel.readFloat() }
            )
        }

        override fun newArray(size: Int): Array<WeatherTemperatureUI?> {
            return arrayOfNulls(size)
        }
    }
}
