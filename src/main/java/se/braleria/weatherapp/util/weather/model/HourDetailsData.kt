/*
 * Bundles the place and time for which hour details are shown, with an optional sponsorship, into
 * a Parcelable. hasSponsorship lets callers branch without checking the nullable field themselves.
 * The parcel layout nests the sponsorship's own parcel data between the four place strings and the
 * datetime.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI

data class HourDetailsData(
    val placeId: String?,
    val placeName: String?,
    val placeRegion: String?,
    val placeCountry: String?,
    val sponsorshipUI: SponsorshipUI?,
    val datetime: String?
) : Parcelable {
    fun hasSponsorship(): Boolean {
        return sponsorshipUI != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(placeName)
        parcel.writeString(placeRegion)
        parcel.writeString(placeCountry)
        // The flag int tells the reader whether SponsorshipUI data follows. createFromParcel calls
        // SponsorshipUI.CREATOR only when the flag is non-zero, so the datetime read afterwards
        // starts at the right position.
        if (sponsorshipUI == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sponsorshipUI.writeToParcel(parcel, flags)
        }
        parcel.writeString(datetime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HourDetailsData> {
        override fun createFromParcel(parcel: Parcel): HourDetailsData {
            return HourDetailsData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else SponsorshipUI.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HourDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
