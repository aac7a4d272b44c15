/*
 * Holds a content box's headline and its optional sub-headline and ad text, parcelled by hand as
 * three strings in field order.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable

data class Heading(
    val headline: String,
    val subHeadline: String?,
    val adText: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Heading> = object : Parcelable.Creator<Heading> {
            // Reads the strings back in the order writeToParcel writes them; headline must be
            // non-null, and the other two may come back null.
            override fun createFromParcel(parcel: Parcel): Heading = Heading(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Heading?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(headline)
        writeString(subHeadline)
        writeString(adText)
    }
}
