/*
 * Carries a place's id, name and optional region, country and continent between screens as a
 * hand-written Parcelable.
 */
package se.braleria.weatherapp.util.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class PlaceArgs(
    val id: String,
    val name: String,
    val region: String?,
    val country: String?,
    val continent: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceArgs> = object : Parcelable.Creator<PlaceArgs> {
            // Reads fields in exactly the order writeToParcel writes them. Id and name are
            // asserted non-null, so a parcel with a null in either slot throws.
            override fun createFromParcel(parcel: Parcel): PlaceArgs =
                PlaceArgs(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    region = parcel.readString(),
                    country = parcel.readString(),
                    continent = parcel.readString()
                )

            override fun newArray(size: Int): Array<PlaceArgs?> = arrayOfNulls(size)
        }

        /**
         * Shared instance with both strings empty and region, country and continent all null.
         */
        val empty = PlaceArgs("", "", null, null)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(region)
        dest.writeString(country)
        dest.writeString(continent)
    }
}
