/*
 * Parcels the three provider symbols in the fixed order foreca, smhi, yr, and createFromParcel
 * reads them back in that same order. Reordering either side would hand one provider's symbol to
 * another. writeString and readString carry null, so an absent symbol stays null.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

/** One value a provider: the symbol each of the forecast's providers gives. */
data class Symbol(
        val foreca: String?,
        val smhi: String?,
        val yr: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(foreca)
        parcel.writeString(smhi)
        parcel.writeString(yr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Symbol> {
        override fun createFromParcel(parcel: Parcel): Symbol {
            return Symbol(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Symbol?> {
            return arrayOfNulls(size)
        }
    }
}
