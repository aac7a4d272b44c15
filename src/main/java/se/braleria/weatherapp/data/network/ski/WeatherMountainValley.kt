/*
 * Parcels an optional timestamp text and a list of HourMountainValley entries. The list size is
 * written first so the reader knows how many entries follow.
 */
package se.braleria.weatherapp.data.network.ski

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class WeatherMountainValley(
    val datetime: String? = null,
    val hours: List<HourMountainValley>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(datetime)
        parcel.writeInt(hours.size)
        // Each hour is written inline with no class name, so the reader has to know the element
        // type itself.
        hours.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<WeatherMountainValley> {
        override fun createFromParcel(parcel: Parcel): WeatherMountainValley {
            val datetime = parcel.readString()
            val hoursSize = parcel.readInt()
            val hours = ArrayList<HourMountainValley>(hoursSize)
            for (i in 0 until hoursSize) {
                // parcelableCreator looks up the Parcelable.Creator for HourMountainValley. A size
                // of 0 skips the loop and gives an empty list.
                hours.add(parcelableCreator<HourMountainValley>().createFromParcel(parcel))
            }
            return WeatherMountainValley(datetime, hours)
        }

        override fun newArray(size: Int) = arrayOfNulls<WeatherMountainValley>(size)
    }
}
