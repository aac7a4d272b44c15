/*
 * Parcels a precipitation reading as an optional Value and an optional FeelsLike, each preceded by
 * a presence int. Nesting works because each child writes and reads its own fields as one unbroken
 * run inside this parcel stream.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class Precipitation(
        val value: Value?,
        val feelsLike: FeelsLike?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Zero signals null; one means the Value body follows immediately.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, flags)
        }

        if (feelsLike == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            feelsLike.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Precipitation> {
        override fun createFromParcel(parcel: Parcel): Precipitation {
            // Marker and body reads alternate exactly as written: value first, then feelsLike.
            return Precipitation(
                    if (parcel.readInt() == 0) null else Value.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else FeelsLike.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Precipitation?> {
            return arrayOfNulls(size)
        }
    }
}
