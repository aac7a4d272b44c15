/*
 * Holds a sponsorship's text, title, image URL, link and place region for the UI, and lets it be
 * passed through Android Parcels. Fields are written and read back in declaration order.
 */
package se.braleria.weatherapp.ui.hours.adapter.items

import android.os.Parcel
import android.os.Parcelable

data class SponsorshipUI(
    val sponsorText: String?,
    val sponsorTitle: String?,
    val sponsorImageUrl: String,
    val sponsorLink: String,
    val placeRegion: String?
) : Parcelable {
    /**
     * Reads must follow the order used by writeToParcel. The !! on the third and fourth reads
     * throws if the image URL or link comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sponsorText)
        parcel.writeString(sponsorTitle)
        parcel.writeString(sponsorImageUrl)
        parcel.writeString(sponsorLink)
        parcel.writeString(placeRegion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SponsorshipUI> {
        override fun createFromParcel(parcel: Parcel): SponsorshipUI {
            return SponsorshipUI(parcel)
        }

        override fun newArray(size: Int): Array<SponsorshipUI?> {
            return arrayOfNulls(size)
        }
    }
}
