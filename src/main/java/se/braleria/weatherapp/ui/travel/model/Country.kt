/*
 * Country pairs a display name with a code and moves both through a Parcel as two strings, name
 * then code, which Creator must read in that same order.
 */
package se.braleria.weatherapp.ui.travel.model

import android.os.Parcel
import android.os.Parcelable

data class Country(val name: String, val code: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
    }

    class Creator : Parcelable.Creator<Country> {
        /**
         * Either string read back as null throws here, so both must be written non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Country(
            name = parcel.readString()!!,
            code = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
