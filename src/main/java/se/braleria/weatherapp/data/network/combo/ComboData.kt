/*
 * Flattens a forecast bundle of days, optional providers, a timestamp and an enabled flag into an
 * Android Parcel, then rebuilds it. writeToParcel and createFromParcel must handle the fields in
 * the same order, because a Parcel carries no field names.
 */
package se.braleria.weatherapp.data.network.combo

import android.os.Parcel
import android.os.Parcelable

data class ComboData(
        val days: List<Day> = emptyList(),
        val providers: Providers?,
        val timestamp: String?,
        val enabled: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many Day bodies follow; with two days the
        // parcel starts with 2, then both bodies back to back.
        parcel.writeInt(days.size)
        for (day in days) {
            day.writeToParcel(parcel, flags)
        }

        if (providers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            providers.writeToParcel(parcel, flags)
        }

        parcel.writeString(timestamp)
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComboData> {
        override fun createFromParcel(parcel: Parcel): ComboData {
            val size = parcel.readInt()
            val days = ArrayList<Day>(size)
            for (i in 0 until size) {
                days.add(Day.CREATOR.createFromParcel(parcel))
            }
            // Reads the presence marker written by writeToParcel: 0 means providers was null and
            // no Providers body follows.
            val providers = if (parcel.readInt() == 0) null else Providers.CREATOR.createFromParcel(parcel)
            val timestamp = parcel.readString()
            val enabled = parcel.readInt() != 0
            return ComboData(days, providers, timestamp, enabled)
        }

        override fun newArray(size: Int): Array<ComboData?> {
            return arrayOfNulls(size)
        }
    }
}
