/*
 * TravelPlaceSponsor holds four optional strings describing a sponsor. It passes them through a
 * Parcel in the order title, link, image, logo.
 */
package se.braleria.weatherapp.ui.travel.model

import android.os.Parcel
import android.os.Parcelable

data class TravelPlaceSponsor(
    val title: String?,
    val link: String?,
    val image: String?,
    val logo: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(link)
            writeString(image)
            writeString(logo)
        }
    }

    class Creator : Parcelable.Creator<TravelPlaceSponsor> {
        /**
         * No field is forced non-null here, so a null written for any of the four comes back as
         * null. Reads follow the same order as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            TravelPlaceSponsor(
                title = parcel.readString(),
                link = parcel.readString(),
                image = parcel.readString(),
                logo = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<TravelPlaceSponsor>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TravelPlaceSponsor> = Creator()
    }
}
