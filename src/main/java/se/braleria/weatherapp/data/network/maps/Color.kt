/*
 * Stores an RGB colour with a float alpha and writes it to a Parcel as three ints followed by one
 * float, which the Creator reads back in the same sequence.
 */
package se.braleria.weatherapp.data.network.maps

import android.os.Parcel
import android.os.Parcelable

data class Color(
    val r: Int,
    val g: Int,
    val b: Int,
    val a: Float
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Level writes two Colors back to back with this method, so the count and order of fields here
     * decide where the next value in the parcel begins.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(r)
            writeInt(g)
            writeInt(b)
            writeFloat(a)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Color> = Creator()
    }

    class Creator : Parcelable.Creator<Color> {
        override fun createFromParcel(parcel: Parcel): Color {
            return Color(
                r = parcel.readInt(),
                g = parcel.readInt(),
                b = parcel.readInt(),
                a = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<out Color?> {
            return arrayOfNulls(size)
        }
    }
}
