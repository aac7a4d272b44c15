/*
 * Bundles a content box's heading, image, tracking data and two flags into a Parcelable.
 * writeToParcel and the parcel constructor must keep the same field order, because the nested
 * objects are written inline without class or null markers.
 */
package se.braleria.weatherapp.data.network.contentbox

import android.os.Parcel
import android.os.Parcelable

data class ContentBoxData(
    val heading: Heading,
    val image: Image,
    val trackingData: TrackingData,
    val prioritized: Boolean,
    val isSponsored: Boolean
): Parcelable {
    /**
     * The two booleans are stored as ints, so any nonzero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        heading = Heading.CREATOR.createFromParcel(parcel),
        image = Image.CREATOR.createFromParcel(parcel),
        trackingData = TrackingData.CREATOR.createFromParcel(parcel),
        prioritized = parcel.readInt() != 0,
        isSponsored = parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        heading.writeToParcel(dest, flags)
        image.writeToParcel(dest, flags)
        trackingData.writeToParcel(dest, flags)
        dest.writeInt(if (prioritized) 1 else 0)
        dest.writeInt(if (isSponsored) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Returns a copy whose tracking data has no brandmetrics URL, leaving the original instance
     * unchanged.
     */
    fun toErasedBrandmetricsUrl() =
        copy(
            trackingData = trackingData.copy(
                brandmetricsUrl = null
            )
        )

    companion object CREATOR : Parcelable.Creator<ContentBoxData> {
        override fun createFromParcel(parcel: Parcel) = ContentBoxData(parcel)
        override fun newArray(size: Int): Array<ContentBoxData?> = arrayOfNulls(size)
    }
}
