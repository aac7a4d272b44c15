/*
 * Parcels one hour's UI data as one sequence in a single Parcel: datetime, then hourOfDay behind a
 * presence flag, then the nested ForecastHour and HourDetailsData. ParcelCreator reads them back
 * in exactly that order.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

data class HourDataUI(
    val datetime: String?,
    val hourOfDay: Int?,
    val forecastHour: ForecastHour,
    val hourDetailsData: HourDetailsData,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(datetime)
        // Presence flag followed by the value
        if (hourOfDay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, hourOfDay 14 writes 1 then 14, while null writes only 0; the reader
            // must check the flag before it reads a value.
            dest.writeInt(hourOfDay)
        }
        // The nested objects write their fields inline, with no wrapper, so createFromParcel calls
        // their CREATORs directly at the matching position.
        forecastHour.writeToParcel(dest, flags)
        hourDetailsData.writeToParcel(dest, flags)
    }

    class ParcelCreator : Parcelable.Creator<HourDataUI> {
        override fun createFromParcel(parcel: Parcel): HourDataUI {
            return HourDataUI(
                datetime = parcel.readString(),
                hourOfDay = if (parcel.readInt() == 0) null else parcel.readInt(),
                forecastHour = ForecastHour.CREATOR.createFromParcel(parcel),
                hourDetailsData = HourDetailsData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HourDataUI?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourDataUI> = ParcelCreator()
    }
}
