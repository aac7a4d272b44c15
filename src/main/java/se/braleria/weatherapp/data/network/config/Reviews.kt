/*
 * Holds one swim flag and parcels it as an int where 1 means true. On reading, any nonzero int
 * counts as true.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Reviews(val swim: Boolean = false) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The default of false applies only to callers in code, because the parcel always carries
        // an explicit value.
        parcel.writeInt(if (swim) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Reviews> {
        override fun createFromParcel(parcel: Parcel): Reviews {
            return Reviews(parcel)
        }

        override fun newArray(size: Int): Array<Reviews?> {
            return arrayOfNulls(size)
        }
    }
}
