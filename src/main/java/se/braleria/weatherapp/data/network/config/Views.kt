/*
 * Wraps a list of strings named android so it can go through a Parcel. The list defaults to empty
 * and is written and read back as one string list.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Views(val android: List<String> = emptyList()) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(android)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Views> {
        override fun createFromParcel(parcel: Parcel) = Views(parcel.createStringArrayList()!!)
        override fun newArray(size: Int) = arrayOfNulls<Views>(size)
    }
}
