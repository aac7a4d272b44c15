/*
 * Parcels a date string together with a ForecastDay and a DayDetailsData. It does this by letting
 * each nested object write its fields inline into the same Parcel, not as a separate Parcelable
 * entry.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable

/**
 *  Container for all data presented for a particular day
 */
data class DayData(
        val datetime: String?,
        val forecastDay: ForecastDay,
        val dayDetailsData: DayDetailsData
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(datetime)
        forecastDay.writeToParcel(out, flags)
        dayDetailsData.writeToParcel(out, flags)
    }
    
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DayData> {
        /**
         * Reads in write order: datetime, then ForecastDay's creator, then DayDetailsData's
         * creator. Each creator must consume exactly what its own writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel) = DayData(
                datetime = parcel.readString(),
                forecastDay = ForecastDay.CREATOR.createFromParcel(parcel),
                dayDetailsData = DayDetailsData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DayData>(size)
    }
}
