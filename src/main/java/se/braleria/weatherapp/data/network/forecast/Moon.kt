/*
 * Carries a forecast's moon illumination and phase name and flattens them into a Parcel and back;
 * createFromParcel must read the fields in the same order that writeToParcel wrote them.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

data class Moon(
    val illumination: Double?,
    val phaseName: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, i: Int) {
        // presence flag before the nullable value
        illumination?.let {
            out.writeInt(1)
            out.writeDouble(illumination)
        }
            ?: out.writeInt(0)
        out.writeString(phaseName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Moon> {
        override fun createFromParcel(parcel: Parcel): Moon {
            return Moon(
                parcel.readInt()
                    .let {
                        // A flag of 0 restores null without reading a double; any other flag
                        // consumes the double that follows it.
                        when (it) {
                            0 -> null
                            else -> parcel.readDouble()
                        }
                    },
                parcel.readString()
            )
        }

        /**
         * Used when a Parcelable array is rebuilt; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Moon?> {
            return arrayOfNulls(size)
        }
    }
}
