/*
 * Carries a season's from and to strings through a Parcel, in the same order the constructor reads
 * them.
 */
package se.braleria.weatherapp.data.network.pollen

import android.os.Parcel
import android.os.Parcelable

data class Season(
        val from: String?,
        val to: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    /**
     * Season writes no presence flag of its own. Pollen writes one before calling this and reads a
     * Season only after seeing a 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
