/*
 * Describes precipitation as an amount, a nonZero flag stored as its own field alongside the
 * amount, and an optional probability, all written to a Parcel by hand.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class WeatherPrecipitationUI(
    val amount: Float,
    val nonZero: Boolean,
    val probability: Float?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        // The Boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (nonZero) 1 else 0)
        // Probability uses the same flag-then-float scheme: null writes only 0, while 0.4f writes
        // 1 then 0.4.
        if (probability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(probability)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeatherPrecipitationUI> {
        override fun createFromParcel(parcel: Parcel): WeatherPrecipitationUI {
            return WeatherPrecipitationUI(
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readFloat() }
            )
        }

        override fun newArray(size: Int): Array<WeatherPrecipitationUI?> {
            return arrayOfNulls(size)
        }
    }
}
