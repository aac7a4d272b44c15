/*
 * Lets Slopes, four optional counts, travel inside an Android Parcel. writeToParcel writes each
 * field as a flag, plus the value when there is one, and CREATOR.createFromParcel reads them back
 * in the same fixed order, so both sides must stay in step.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable

data class Slopes(
    val total: Int? = null,
    val lit: Int? = null,
    val snowgun: Int? = null,
    val totalLengthKm: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: total = 12 writes 1 then 12, while total = null writes only 0, so a null field
        // takes one int and a set field takes two.
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        if (lit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lit)
        }
        if (snowgun == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(snowgun)
        }
        if (totalLengthKm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalLengthKm)
        }
    }

    companion object CREATOR : Parcelable.Creator<Slopes> {
        /**
         * Each field reads its flag first, and only a nonzero flag makes the second readInt run,
         * in the writer's order: total, lit, snowgun, totalLengthKm.
         */
        override fun createFromParcel(parcel: Parcel) = Slopes(
            total = if (parcel.readInt() == 0) null else parcel.readInt(),
            lit = if (parcel.readInt() == 0) null else parcel.readInt(),
            snowgun = if (parcel.readInt() == 0) null else parcel.readInt(),
            totalLengthKm = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Slopes>(size)
    }
}
