/*
 * Parcels the three provider slots foreca, smhi and yr, each nullable, as a presence int plus an
 * optional Provider body. ComboData embeds this after its days, so changing the order here shifts
 * every later read in ComboData's creator.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class Providers(
        val foreca: Provider?,
        val smhi: Provider?,
        val yr: Provider?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present Provider writes marker 1, then its active int and label string; a null one
        // writes only 0.
        if (foreca == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            foreca.writeToParcel(parcel, flags)
        }

        if (smhi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            smhi.writeToParcel(parcel, flags)
        }

        if (yr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            yr.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Providers> {
        override fun createFromParcel(parcel: Parcel): Providers {
            // All three slots use the same Provider creator; only the read order tells foreca,
            // smhi and yr apart.
            return Providers(
                    if (parcel.readInt() == 0) null else Provider.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Provider.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Provider.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Providers?> {
            return arrayOfNulls(size)
        }
    }
}
