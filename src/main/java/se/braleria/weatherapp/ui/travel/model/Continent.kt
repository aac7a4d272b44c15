/*
 * Continent carries a name, a code and its countries through an Android Parcel in a fixed field
 * order that Creator reads back in the same order. Each country is written inline by Country's own
 * writeToParcel and rebuilt by Country.CREATOR.
 */
package se.braleria.weatherapp.ui.travel.model

import android.os.Parcel
import android.os.Parcelable

data class Continent(val name: String, var children: List<Country>, val code: String) : Parcelable {

    /**
     * Returns the name of the first country, or an empty string when there are no countries.
     */
    fun getFirstCountryName(): String {
        return children.firstOrNull()?.name ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            // The count goes first so the reader knows how many Country records to read before the
            // code.
            writeInt(children.size)
            children.forEach { country ->
                country.writeToParcel(this, flags)
            }
            writeString(code)
        }
    }

    class Creator : Parcelable.Creator<Continent> {
        override fun createFromParcel(parcel: Parcel) =
            Continent(
                name = parcel.readString()!!,
                children = parcel.readInt().let { size -> List(size) { Country.CREATOR.createFromParcel(parcel) } },
                code = parcel.readString()!!
            )

        override fun newArray(size: Int) = arrayOfNulls<Continent>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Continent> = Creator()
    }
}
