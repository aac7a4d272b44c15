/*
 * Parcels one day's date and its forecast hours by hand. The format is the date string, then the
 * hour count, then each Hour written by its own writeToParcel. createFromParcel reads the same
 * sequence back, so the writer and the reader must change together. Naming the companion CREATOR
 * gives Day the static CREATOR field that Android looks up.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class Day(
        val date: String?,
        val hours: List<Hour> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(hours.size)
        for (hour in hours) {
            hour.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Day> {
        override fun createFromParcel(parcel: Parcel): Day {
            val date = parcel.readString()
            val size = parcel.readInt()
            val hours = ArrayList<Hour>(size)
            for (i in 0 until size) {
                // This reads exactly size hours. For example, a count of 0 yields an empty list.
                hours.add(Hour.CREATOR.createFromParcel(parcel))
            }
            return Day(date, hours)
        }

        override fun newArray(size: Int): Array<Day?> {
            return arrayOfNulls(size)
        }
    }
}
