/*
 * Carries one dated pollen level through a Parcel, keeping a missing level distinct from any
 * number.
 */
package se.braleria.weatherapp.data.network.pollen

import android.os.Parcel
import android.os.Parcelable

data class Level(
        val date: String?,
        val level: Int?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // A flag goes before the value: 1 then the level, or just 0 when level is null. The
        // constructor reads the flag first, so a level of 0 is sent as 1, 0 and read back as 0,
        // not null.
        level?.let {
            parcel.writeInt(1)
            parcel.writeInt(level)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Level> {
        override fun createFromParcel(parcel: Parcel): Level {
            return Level(parcel)
        }

        override fun newArray(size: Int): Array<Level?> {
            return arrayOfNulls(size)
        }
    }
}
