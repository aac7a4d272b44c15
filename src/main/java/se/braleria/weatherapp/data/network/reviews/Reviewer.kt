/*
 * Carries a reviewer's name and writes it to or reads it from a Parcel, for example when nested
 * inside ReviewParam.
 */
package se.braleria.weatherapp.data.network.reviews

import android.os.Parcel
import android.os.Parcelable

data class Reviewer(
    val name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Reviewer> {
        override fun createFromParcel(parcel: Parcel): Reviewer {
            // The name is read with a non-null assertion, so a parcel that holds a null string
            // here throws.
            return Reviewer(
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Reviewer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Reviewer> = Creator()
    }
}
