/*
 * Each of the three readings is written as an int presence flag, then the double only when the
 * reading is present. For example, (1.5, null, 2.0) writes 1, 1.5, 0, 1, 2.0. Temperature relies
 * on this exact layout.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

/** One number a provider (an amount of precipitation, a temperature), each absent when that provider gives none. */
data class Value(
        val foreca: Double?,
        val smhi: Double?,
        val yr: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        for (value in listOf(foreca, smhi, yr)) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value {
            // List(3) runs its lambda for indexes 0, 1 and 2 in order, so the reads follow foreca,
            // smhi, yr. Any flag other than 0 counts as present.
            val values = List(3) { if (parcel.readInt() == 0) null else parcel.readDouble() }
            return Value(values[0], values[1], values[2])
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }
}
