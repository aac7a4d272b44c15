/*
 * Holds one row of the daily forecast list as display-ready values and copies it across Android
 * Parcels by hand. writeToParcel and the companion CREATOR share a fixed field order, with a 0/1
 * presence flag ahead of each nullable Int or Float.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

data class ForecastDayUI(
    val weekdayName: String?,
    val weekdayDate: String?,
    @param:DrawableRes val sunSymbolResId: Int,
    val sunSymbolDescription: String?,
    val temperatureMax: Int?,
    val temperatureMin: Int?,
    val wind: String,
    val windDirection: Float?,
    val precipitation: String,
    @param:AttrRes val precipitationColorAttr: Int
) : Parcelable {
    /**
     * True only when a minimum temperature exists, so the row can hide its min text otherwise.
     */
    val hasTemperatureMin: Boolean
        get() = temperatureMin != null

    override fun describeContents(): Int = 0

    /**
     * Values are read back by position, so any change to the field order must be matched in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(weekdayName)
        dest.writeString(weekdayDate)
        dest.writeInt(sunSymbolResId)
        dest.writeString(sunSymbolDescription)
        if (temperatureMax == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(temperatureMax)
        }
        if (temperatureMin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(temperatureMin)
        }
        dest.writeString(wind)
        // Uses the same flag scheme as the temperatures: a null direction writes only 0, while
        // 90.0 writes 1 and then 90.0 as a float.
        if (windDirection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(windDirection)
        }
        dest.writeString(precipitation)
        dest.writeInt(precipitationColorAttr)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForecastDayUI> {
            // A flag of 0 gives null; otherwise the next value is read as an Int for the
            // temperatures or a Float for the wind direction. wind and precipitation are asserted
            // non-null because the writer stores only non-null values for them.
            override fun createFromParcel(parcel: Parcel) = ForecastDayUI(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
                parcel.readString()!!,
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<ForecastDayUI>(size)
        }
    }
}
