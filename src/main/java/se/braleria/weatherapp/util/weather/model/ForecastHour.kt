/*
 * Holds one forecast hour as display-ready strings plus a drawable id and a theme attribute id,
 * and writes it to a Parcel by hand so it can travel in a Bundle or Intent. A Parcel carries no
 * field names, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order with the same types.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

data class ForecastHour(
    val hour: String,
    @DrawableRes val sunSymbolResId: Int,
    val temperature: String,
    val feelsLike: String,
    val precipitation: String?,
    @AttrRes val precipitationColorAttr: Int,
    val wind: String?,
    val windDirection: Float?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hour)
        parcel.writeInt(sunSymbolResId)
        parcel.writeString(temperature)
        parcel.writeString(feelsLike)
        parcel.writeString(precipitation)
        parcel.writeInt(precipitationColorAttr)
        parcel.writeString(wind)
        // A nullable Float has no null form in a Parcel, so a 0/1 flag int is written first.
        // createFromParcel reads the flag and reads the float only after a 1. For example, null
        // writes just 0, and 180f writes 1 then 180.
        if (windDirection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(windDirection)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForecastHour> {
        override fun createFromParcel(parcel: Parcel): ForecastHour {
            return ForecastHour(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readFloat() }
            )
        }

        override fun newArray(size: Int): Array<ForecastHour?> {
            return arrayOfNulls(size)
        }
    }
}
