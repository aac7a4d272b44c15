/*
 * Serializes a pollen station through a Parcel: first id and name, then its Pollen types. Each
 * Pollen writes its own levels, season and maps, so one Station writes the whole tree below it.
 */
package se.braleria.weatherapp.data.network.pollen

import android.os.Parcel
import android.os.Parcelable

data class Station(
        val id: String?,
        val name: String?,
        val types: List<Pollen> = emptyList()
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            ArrayList<Pollen>().apply {
                // The size written before the types sets how many Pollen records to read. A size
                // of 0 yields an empty list, which matches the default.
                val n = parcel.readInt()
                repeat(n) { add(Pollen.CREATOR.createFromParcel(parcel)) }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)

        parcel.writeInt(types.size)
        types.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Station> {
        override fun createFromParcel(parcel: Parcel): Station {
            return Station(parcel)
        }

        override fun newArray(size: Int): Array<Station?> {
            return arrayOfNulls(size)
        }
    }
}
