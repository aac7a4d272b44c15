/*
 * Carries one day page of a place, with the place's names, and makes it Parcelable. createDays
 * turns a list of combo days into one PageDay per day, all sharing the same place id and names.
 * CREATOR rebuilds a PageDay by reading the fields in the order writeToParcel writes them.
 */
package se.braleria.weatherapp.ui.combo.screen.day.model

import android.os.Parcel
import android.os.Parcelable
import combo.ComboDay

data class PageDay(
    val placeId: String,
    val day: String,
    val placeCountryName: String?,
    val placeRegionName: String?,
    val placeName: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The write order must match the positional reads in createFromParcel, or values come back in
     * the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        dest.writeString(day)
        dest.writeString(placeCountryName)
        dest.writeString(placeRegionName)
        dest.writeString(placeName)
    }

    class PageDayCreator : Parcelable.Creator<PageDay> {
        override fun createFromParcel(parcel: Parcel): PageDay {
            // The !! reads hold because placeId and day are non-null and are always written.
            return PageDay(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PageDay?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageDay> = PageDayCreator()

        fun createDays(
            placeId: String,
            days: List<ComboDay>,
            placeName: String?,
            placeRegionName: String?,
            placeCountryName: String?
        ): List<PageDay> {
            return days.map { comboDay ->
                PageDay(
                    placeCountryName = placeCountryName,
                    placeRegionName = placeRegionName,
                    placeName = placeName,
                    day = comboDay.day,
                    placeId = placeId
                )
            }
        }
    }
}
