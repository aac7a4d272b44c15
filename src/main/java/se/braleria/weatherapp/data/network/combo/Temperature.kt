/*
 * Temperature borrows Value's parcel format. writeToParcel wraps the three readings in a Value,
 * and createFromParcel reads a Value and copies its fields across. As a result, a parcelled
 * Temperature and a parcelled Value have the same layout.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

/** A temperature a provider, each absent when that provider gives none; parcelled as a [Value]. */
data class Temperature(
        val foreca: Double?,
        val smhi: Double?,
        val yr: Double?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        Value(foreca, smhi, yr).writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Temperature> {
        override fun createFromParcel(parcel: Parcel): Temperature =
            Value.createFromParcel(parcel).let { Temperature(it.foreca, it.smhi, it.yr) }

        override fun newArray(size: Int): Array<Temperature?> {
            return arrayOfNulls(size)
        }
    }
}
