/*
 * Bundles three SnowInfo values and parcels them by calling each one's own writer and CREATOR
 * directly, so no type header sits between them.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class SnowInfoData(
    val terrain: SnowInfo,
    val slopes: SnowInfo,
    val new: SnowInfo
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        terrain.writeToParcel(parcel, flags)
        slopes.writeToParcel(parcel, flags)
        new.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SnowInfoData> {
        override fun createFromParcel(parcel: Parcel) = SnowInfoData(
            terrain = SnowInfo.CREATOR.createFromParcel(parcel),
            slopes = SnowInfo.CREATOR.createFromParcel(parcel),
            new = SnowInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SnowInfoData>(size)
    }
}
