/*
 * TravelPlace bundles a destination's monthly figures, names, continent and optional sponsor. It
 * flattens all of it into one Parcel by delegating to each nested type's writeToParcel. Creator
 * rebuilds it by calling the matching CREATORs in the same order, so any change to the write order
 * must be mirrored there.
 */
package se.braleria.weatherapp.ui.travel.model

import android.os.Parcel
import android.os.Parcelable

data class TravelPlace(
    val id: String,
    val months: List<TravelMonth>,
    val name: String,
    val urlizedName: String,
    val continent: Continent,
    val sponsor: TravelPlaceSponsor?
) : Parcelable {

    /**
     * True when at least one month is flagged sponsored. An empty list gives false.
     */
    fun isSponsored() = if (months.isEmpty()) false else months.any { it.isSponsored }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(months.size)
        months.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(name)
        dest.writeString(urlizedName)
        continent.writeToParcel(dest, flags)
        // A 1 flag comes before the sponsor's fields, and a lone 0 is written when there is none.
        sponsor?.let {
            dest.writeInt(1)
            sponsor.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<TravelPlace> {
        override fun createFromParcel(parcel: Parcel) =
            TravelPlace(
                id = parcel.readString()!!,
                months = parcel.readInt().let { size -> List(size) { TravelMonth.CREATOR.createFromParcel(parcel) } },
                name = parcel.readString()!!,
                urlizedName = parcel.readString()!!,
                continent = Continent.CREATOR.createFromParcel(parcel),
                sponsor = if (parcel.readInt() == 0) null else TravelPlaceSponsor.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = arrayOfNulls<TravelPlace>(size)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<TravelPlace> = Creator()
    }
}
