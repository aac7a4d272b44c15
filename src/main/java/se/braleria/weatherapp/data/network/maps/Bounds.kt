/*
 * Carries a latitude/longitude box through an Android Parcel by writing its four doubles in a
 * fixed order, which the Creator reads back in the same order.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class Bounds(
    val latMin: Double,
    val latMax: Double,
    val lonMin: Double,
    val lonMax: Double
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order latMin, latMax, lonMin, lonMax must match the positional constructor call in
     * createFromParcel, or coordinates are silently swapped on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(latMin)
            writeDouble(latMax)
            writeDouble(lonMin)
            writeDouble(lonMax)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Bounds> = Creator()
    }

    class Creator : Parcelable.Creator<Bounds> {
        override fun createFromParcel(parcel: Parcel): Bounds {
            return Bounds(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<out Bounds?> {
            return arrayOfNulls(size)
        }
    }
}
