/*
 * Pairs an optional key with a list of string values and makes the pair Parcelable. The key is
 * written before the values and read back in that same order.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class AdvertisingTag(val key: String?, val values: List<String> = emptyList()) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeStringList(values)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdvertisingTag> {
        /**
         * The list read here is never null for data written by writeToParcel, because values is a
         * non-null list.
         */
        override fun createFromParcel(parcel: Parcel): AdvertisingTag {
            return AdvertisingTag(
                    parcel.readString(),
                    parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<AdvertisingTag?> = arrayOfNulls(size)
    }
}
