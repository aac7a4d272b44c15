/*
 * Holds sponsor content in a form ready for display and lets it be passed inside a Parcel.
 * fromSponsor builds it from the network sponsor object. writeToParcel and createFromParcel must
 * keep the same field order because a Parcel is read back strictly in sequence.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.data.network.sponsor.SponsorDto as Sponsor

data class SponsorUI(
        val title: String?,
        val text: String?,
        val legal: String?,
        val imageUrl: String,
        val link: String,
        val impressionTrackingUrls: List<String>,
        val brandmetricsUrl: String?
) : Parcelable {

    /**
     * Writes the seven fields in constructor order. Adding, removing or moving a field here needs
     * the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(text)
        out.writeString(legal)
        out.writeString(imageUrl)
        out.writeString(link)
        out.writeStringList(impressionTrackingUrls)
        out.writeString(brandmetricsUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SponsorUI> {
        /**
         * The non-null assertions hold because writeToParcel always writes imageUrl, link and the
         * URL list from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = SponsorUI(
                title = parcel.readString(),
                text = parcel.readString(),
                legal = parcel.readString(),
                imageUrl = parcel.readString()!!,
                link = parcel.readString()!!,
                impressionTrackingUrls = parcel.createStringArrayList()!!,
                brandmetricsUrl = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SponsorUI>(size)

        /**
         * Returns null when the sponsor, its image URL or its link is missing, since this type
         * requires them. For example, a sponsor with a link but no image gives null.
         */
        fun fromSponsor(sponsor: Sponsor?) =
                if (sponsor == null || sponsor.image?.url == null || sponsor.link == null) {
                    null
                } else {
                    SponsorUI(
                            title = sponsor.title,
                            text = sponsor.text,
                            legal = sponsor.legal,
                            imageUrl = sponsor.image.url,
                            link = sponsor.link,
                            impressionTrackingUrls = sponsor.impressionTrackingUrls,
                            brandmetricsUrl = sponsor.brandmetricsUrl
                    )
                }
    }
}
