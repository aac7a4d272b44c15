/*
 * Models a map colour legend as ordered levels plus a unit string. It parcels the legend as a
 * level count, then each Level, then the unit, and the Creator reads them back in that same order.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class Legend(
    val levels: List<Level>,
    val unit: String
) : Parcelable {

    /**
     * Only the exact unit "°C" gives TEMPERATURE; any other unit, such as "mm", gives OTHER.
     */
    val type: Type
        get() = if (unit == "°C") Type.TEMPERATURE else Type.OTHER

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(levels.size)
            levels.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(unit)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Legend> = Creator()

        const val OPEN_STREET_MAP_URL = "https://www.openstreetmap.org/copyright"
    }

    class Creator : Parcelable.Creator<Legend> {
        override fun createFromParcel(parcel: Parcel): Legend {
            val count = parcel.readInt()
            val levels = ArrayList<Level>(count)
            repeat(count) {
                levels.add(Level.CREATOR.createFromParcel(parcel))
            }
            // The unit is read only after all levels, matching writeToParcel, where it follows
            // them; reading it earlier would consume bytes that belong to a Level.
            return Legend(levels, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<out Legend?> {
            return arrayOfNulls(size)
        }
    }

    enum class Type {
        TEMPERATURE, OTHER
    }
}
