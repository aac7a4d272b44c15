/*
 * Serializes one pollen type record into a Parcel and back, nesting Level, Season and LevelMap
 * records through their own writeToParcel and CREATOR. The nullable parts, levels and season, get
 * a 1 or 0 presence flag first. levelMapUrls is non-null, so it gets only a size. The constructor
 * reads in exactly the write order: name, levels, season, maps, type.
 */
package se.braleria.weatherapp.data.network.pollen

import android.os.Parcel
import android.os.Parcelable

data class Pollen(
        val name: String?,
        val levels: List<Level>?,
        val season: Season?,
        val levelMapUrls: List<LevelMap> = emptyList(),
        val type: String?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) {
                ArrayList<Level>().apply {
                    val n = parcel.readInt()
                    repeat(n) {
                        add(Level.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            if (parcel.readInt() != 0) Season.CREATOR.createFromParcel(parcel) else null,
            ArrayList<LevelMap>().apply {
                val n = parcel.readInt()
                repeat(n) {
                    add(LevelMap.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)

        // For two levels the stream is 1, 2, then each Level's fields. A null list is just 0, so
        // an empty list (1, 0) comes back empty rather than null.
        levels?.let {
            parcel.writeInt(1)
            parcel.writeInt(levels.size)
            levels.forEach { level ->
                level.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        // Season writes its two strings right after the flag, with no count.
        season?.let {
            parcel.writeInt(1)
            season.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeInt(levelMapUrls.size)
        levelMapUrls.forEach { it.writeToParcel(parcel, flags) }


        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pollen> {
        override fun createFromParcel(parcel: Parcel): Pollen {
            return Pollen(parcel)
        }

        override fun newArray(size: Int): Array<Pollen?> {
            return arrayOfNulls(size)
        }
    }
}
