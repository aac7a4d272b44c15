/*
 * Describes a map layer with an optional active area and a list of time strings. It serialises the
 * layer to a Parcel in which a 0/1 flag comes before the optional Bounds, so the Creator knows
 * whether four more doubles follow.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class Layer(
    val name: String,
    val type: String,
    val priority: Int,
    val activeBounds: Bounds?,
    val times: List<String>
) : Parcelable {

    /**
     * True only when the type string is exactly "fill"; the comparison is case-sensitive.
     */
    val isFillLayer: Boolean
        get() = type == "fill"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(type)
            writeInt(priority)
            // A leading 0/1 marks whether the optional bounds follow
            if (activeBounds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                activeBounds.writeToParcel(this, flags)
            }
            writeStringList(times)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Layer> = Creator()
    }

    class Creator : Parcelable.Creator<Layer> {
        /**
         * Fields are read back in write order. The flag decides the bounds: 0 gives null, and any
         * other value reads a Bounds. The !! calls throw NullPointerException if a string or list
         * slot reads as null.
         */
        override fun createFromParcel(parcel: Parcel): Layer {
            return Layer(
                name = parcel.readString()!!,
                type = parcel.readString()!!,
                priority = parcel.readInt(),
                activeBounds = if (parcel.readInt() == 0) null else Bounds.CREATOR.createFromParcel(parcel),
                times = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<out Layer?> {
            return arrayOfNulls(size)
        }
    }
}
