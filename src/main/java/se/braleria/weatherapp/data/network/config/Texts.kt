/*
 * Carries two optional pollen medical text fields through a Parcel. Either field may be null. The
 * heading is written and read before the body, so both methods must keep that order.
 */
package se.braleria.weatherapp.data.network.config

import android.os.Parcel
import android.os.Parcelable

data class Texts(
        val pollenMedicalHeading: String?,
        val pollenMedical: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pollenMedicalHeading)
        out.writeString(pollenMedical)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Texts> {
        override fun createFromParcel(parcel: Parcel) = Texts(
                pollenMedicalHeading = parcel.readString(),
                pollenMedical = parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<Texts>(size)
    }
}
