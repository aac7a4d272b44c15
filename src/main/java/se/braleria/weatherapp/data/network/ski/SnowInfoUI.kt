/*
 * Holds names, an update text, two flags and the nested SnowInfoData, and parcels them in one
 * fixed order that createFromParcel mirrors field by field.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class SnowInfoUI(
    val placeName: String?,
    val alternativeName: String?,
    val updateDate: String?,
    val isInternational: Boolean,
    val isFavourite: Boolean,
    val snowInfoData: SnowInfoData
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeName)
        parcel.writeString(alternativeName)
        parcel.writeString(updateDate)
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (isInternational) 1 else 0)
        parcel.writeInt(if (isFavourite) 1 else 0)
        // The nested data is written last and inline, so it must be read last, through
        // SnowInfoData.CREATOR.
        snowInfoData.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SnowInfoUI> {
        override fun createFromParcel(parcel: Parcel) = SnowInfoUI(
            placeName = parcel.readString(),
            alternativeName = parcel.readString(),
            updateDate = parcel.readString(),
            isInternational = parcel.readInt() != 0,
            isFavourite = parcel.readInt() != 0,
            snowInfoData = SnowInfoData.CREATOR.createFromParcel(parcel)
        )
        override fun newArray(size: Int) = arrayOfNulls<SnowInfoUI>(size)
    }
}
