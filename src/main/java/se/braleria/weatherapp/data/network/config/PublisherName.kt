/*
 * Holds optional first and last name strings and parcels them as two strings in that order.
 * Parcel's writeString and readString pass nulls through unchanged.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class PublisherName(val first: String?, val last: String?) : Parcelable {
    /**
     * Reads first and then last, in the same order that writeToParcel writes them.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first)
        parcel.writeString(last)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PublisherName> {
        override fun createFromParcel(parcel: Parcel): PublisherName {
            return PublisherName(parcel)
        }

        override fun newArray(size: Int): Array<PublisherName?> {
            return arrayOfNulls(size)
        }
    }
}
