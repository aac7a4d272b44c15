/*
 * Parcels three nullable per-provider flags, each stored as a presence int followed, when present,
 * by a 0/1 value int. The creator reads them back in the same foreca, smhi, yr order used when
 * writing.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class FeelsLike(
        val foreca: Boolean?,
        val smhi: Boolean?,
        val yr: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag costs one int and a set flag costs two: foreca=true, smhi=null, yr=false
        // writes 1,1,0,1,0.
        if (foreca == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (foreca) 1 else 0)
        }

        if (smhi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (smhi) 1 else 0)
        }

        if (yr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (yr) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeelsLike> {
        override fun createFromParcel(parcel: Parcel): FeelsLike {
            // Each argument reads the marker first, and the inner readInt runs only when the
            // marker is non-zero, which keeps the read position aligned.
            return FeelsLike(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FeelsLike?> {
            return arrayOfNulls(size)
        }
    }
}
