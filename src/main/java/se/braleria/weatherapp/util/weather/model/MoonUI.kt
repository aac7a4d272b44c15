/*
 * Holds the moon's illumination percentage, which may be unknown, and a phase description, and
 * writes both to a Parcel by hand.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class MoonUI(

    val moonIlluminationPercentage: Int?,
    val moonPhaseDescription: String

) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null is written as a lone 0, and a value as 1 followed by the int. So 0% illumination
        // writes 1 then 0 and reads back as 0, not null.
        if (moonIlluminationPercentage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(moonIlluminationPercentage)
        }
        dest.writeString(moonPhaseDescription)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MoonUI> {
        override fun createFromParcel(parcel: Parcel): MoonUI {
            return MoonUI(
                moonIlluminationPercentage = parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                moonPhaseDescription = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MoonUI?> = arrayOfNulls(size)
    }
}
