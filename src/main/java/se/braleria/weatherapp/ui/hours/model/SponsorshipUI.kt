/*
 * Holds sponsor details for display and makes them Parcelable by hand. writeToParcel writes the
 * five fields in declaration order, and createFromParcel reads them back in that same order, so
 * the two must change together.
 */
package se.braleria.weatherapp.ui.hours.model

import android.os.Parcel
import android.os.Parcelable

data class SponsorshipUI(
    val sponsorText: String?,
    val sponsorTitle: String?,
    val sponsorImageUrl: String,
    val sponsorLink: String,
    val placeRegion: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<SponsorshipUI> {
        override fun createFromParcel(parcel: Parcel): SponsorshipUI {
            // The image URL and the link are declared non-null, so a null read for either of them
            // throws.
            return SponsorshipUI(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SponsorshipUI?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(sponsorText)
            writeString(sponsorTitle)
            writeString(sponsorImageUrl)
            writeString(sponsorLink)
            writeString(placeRegion)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
