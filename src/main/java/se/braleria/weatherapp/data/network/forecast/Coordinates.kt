/*
 * Pairs a nullable latitude and longitude so they can travel through an Android Parcel. Each value
 * is written as an int presence flag, followed by the double only when the flag is 1.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
    val lat: Double?,
    val lon: Double?
) : Parcelable {

    /**
     * Reads the fields in the same flag-then-value order that writeToParcel writes them. A flag of
     * 0 yields null and consumes no double. Any mismatch in order would misread the fields.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * For example, lat 59.3 with lon null writes 1, 59.3, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the CREATOR name. newArray returns a null-filled array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<Coordinates> {

        override fun createFromParcel(parcel: Parcel): Coordinates {
            return Coordinates(parcel)
        }

        override fun newArray(size: Int): Array<Coordinates?> {
            return arrayOfNulls(size)
        }
    }
}
