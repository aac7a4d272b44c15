/*
 * Parcels one forecast interval: two nullable strings for its bounds, then symbol, precipitation
 * and temperature, each behind a 0/1 presence int. Kotlin evaluates the creator's arguments left
 * to right, so the constructor's parameter order must match the write order in writeToParcel.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class Hour(
        val from: String?,
        val to: String?,
        val symbol: Symbol?,
        val precipitation: Precipitation?,
        val temperature: Temperature?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns null for it, so from and to need no
        // presence marker.
        parcel.writeString(from)
        parcel.writeString(to)

        // Nested objects get a marker because their creators cannot express null; with only
        // temperature set, the tail is 0, 0, 1, then the temperature body.
        if (symbol == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            symbol.writeToParcel(parcel, flags)
        }

        if (precipitation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            precipitation.writeToParcel(parcel, flags)
        }

        if (temperature == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            temperature.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Hour> {
        override fun createFromParcel(parcel: Parcel): Hour {
            return Hour(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Symbol.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Precipitation.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Hour?> {
            return arrayOfNulls(size)
        }
    }
}
