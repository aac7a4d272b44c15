/*
 * Carries one snow reading (an icon resource id, a label and an optional depth text) through a
 * Parcel in the order id, label, depth.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class SnowInfo(
    val iconResId: Int,
    val label: String,
    val snowDepth: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(iconResId)
        parcel.writeString(label)
        parcel.writeString(snowDepth)
    }

    companion object CREATOR : Parcelable.Creator<SnowInfo> {
        override fun createFromParcel(parcel: Parcel) = SnowInfo(
            iconResId = parcel.readInt(),
            label = parcel.readString()!!,
            snowDepth = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SnowInfo>(size)
    }
}
