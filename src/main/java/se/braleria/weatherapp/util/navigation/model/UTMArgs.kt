/*
 * Holds the five optional UTM campaign fields of a deep link as a hand-written Parcelable.
 */
package se.braleria.weatherapp.util.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class UTMArgs(
    val campaign: String?,
    val channel: String?,
    val content: String?,
    val source: String?,
    val terms: String?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UTMArgs> = object : Parcelable.Creator<UTMArgs> {
            // Every field may be null, so each readString result is used as is. The read order
            // must match writeToParcel, or values land in the wrong fields.
            override fun createFromParcel(parcel: Parcel): UTMArgs =
                UTMArgs(
                    campaign = parcel.readString(),
                    channel = parcel.readString(),
                    content = parcel.readString(),
                    source = parcel.readString(),
                    terms = parcel.readString()
                )

            override fun newArray(size: Int): Array<UTMArgs?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaign)
        dest.writeString(channel)
        dest.writeString(content)
        dest.writeString(source)
        dest.writeString(terms)
    }
}
