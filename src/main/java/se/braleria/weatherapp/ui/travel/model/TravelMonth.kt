/*
 * TravelMonth holds one month's climate figures for a place and moves them through a Parcel as a
 * run of ints. The optional water temperature travels behind a presence flag.
 */
package se.braleria.weatherapp.ui.travel.model

import android.os.Parcel
import android.os.Parcelable

data class TravelMonth(
    val sunPercent: Int,
    val rainyDays: Int,
    val month: Int,
    val temperatureMax: Int,
    val waterTemperature: Int?,
    val isSponsored: Boolean
) : Parcelable {

    /**
     * Keys must match exactly, including case. Month, isSponsored and any other key give null, as
     * does watertemperature when it is absent.
     */
    fun getAttributeValueByName(name: String): Int? {
        return when (name) {
            "sunpercent" -> sunPercent
            "rainydays" -> rainyDays
            "temperatureMax" -> temperatureMax
            "watertemperature" -> waterTemperature
            else -> null
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sunPercent)
        dest.writeInt(rainyDays)
        dest.writeInt(month)
        dest.writeInt(temperatureMax)
        // presence flag, followed by the value when present
        if (waterTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(waterTemperature)
        }
        // The boolean travels as an int: 1 for true, 0 for false. On reading, any nonzero value
        // becomes true.
        dest.writeInt(if (isSponsored) 1 else 0)
    }

    class Creator : Parcelable.Creator<TravelMonth> {
        /**
         * Reads in write order. For water temperature, a 0 flag gives null with no further read.
         * Otherwise the next int is the value, so flag 1 followed by 18 gives 18.
         */
        override fun createFromParcel(parcel: Parcel) =
            TravelMonth(
                sunPercent = parcel.readInt(),
                rainyDays = parcel.readInt(),
                month = parcel.readInt(),
                temperatureMax = parcel.readInt(),
                waterTemperature = if (parcel.readInt() == 0) null else parcel.readInt(),
                isSponsored = parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<TravelMonth>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TravelMonth> = Creator()
    }
}
