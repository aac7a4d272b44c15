/*
 * Holds an optional country code and an optional count, and copies both to and from an Android
 * Parcel; the count is preceded by a flag int that marks whether it is present.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class PlacesCount(
    val countryCode: String? = null,
    val count: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        // A null count writes only the flag 0, while a count of 0 writes 1 then 0, so the reader
        // can tell null from zero.
        if (count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(count)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlacesCount> {
        override fun createFromParcel(parcel: Parcel): PlacesCount = PlacesCount(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<PlacesCount?> = arrayOfNulls(size)
    }
}
