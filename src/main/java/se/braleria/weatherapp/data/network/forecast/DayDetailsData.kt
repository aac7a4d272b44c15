/*
 * Holds everything a single-day detail view needs and makes it Parcelable by hand. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in exactly the same order, because a Parcel
 * stores only values and no field names. Nullable nested objects are preceded by an int presence
 * flag, and lists by their size, so the reader knows what follows.
 */
package se.braleria.weatherapp.data.network.forecast

import android.os.Parcel
import android.os.Parcelable
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.config.SponsorUI
import se.braleria.weatherapp.ui.ads.AdData
import se.braleria.weatherapp.ui.hours.items.SponsorshipUI
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData

data class DayDetailsData(
        val placeName : String?,
    val dayDetailsSponsorshipUI: SponsorshipUI?,
    val hourSponsor: SponsorUI?,
    val calendarSponsors: List<CalendarSponsor>,
    val footerText: String,
        val adData : AdData,
        val forecastDayDetails : ForecastDayDetails,
        val hoursHeaderDate: String?,
        val hoursData : List<HourData>,
        val sunriseSunsetData: SunriseSunsetData,
        val dayDate: String?,
        val pulsePlaceData: PulsePlaceData
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and readString in createFromParcel returns that null, so
        // placeName needs no presence flag.
        parcel.writeString(placeName)
        // Nullable parcelables are preceded by a 0/1 presence flag
        if (dayDetailsSponsorshipUI == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dayDetailsSponsorshipUI.writeToParcel(parcel, flags)
        }
        if (hourSponsor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hourSponsor.writeToParcel(parcel, flags)
        }
        // The size prefix tells the reader how many entries to parse: two sponsors are written as
        // 2, then each sponsor's own fields in list order.
        parcel.writeInt(calendarSponsors.size)
        calendarSponsors.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(footerText)
        // Nested parcelables write their fields inline with no separator, so each one's CREATOR
        // must consume exactly what its writeToParcel produced, or every later field is read out
        // of place.
        adData.writeToParcel(parcel, flags)
        forecastDayDetails.writeToParcel(parcel, flags)
        parcel.writeString(hoursHeaderDate)
        parcel.writeInt(hoursData.size)
        hoursData.forEach { it.writeToParcel(parcel, flags) }
        sunriseSunsetData.writeToParcel(parcel, flags)
        parcel.writeString(dayDate)
        pulsePlaceData.writeToParcel(parcel, flags)
    }

    /**
     * Returns 0 because no field is a file descriptor or any other special object that the bitmask
     * would have to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DayDetailsData> {
            override fun createFromParcel(parcel: Parcel): DayDetailsData {
                val placeName = parcel.readString()
                // Any flag other than 0 means an object follows. This mirrors the 0/1 written for
                // the same field in writeToParcel.
                val dayDetailsSponsorshipUI = if (parcel.readInt() == 0) null else {
                    SponsorshipUI.CREATOR.createFromParcel(parcel)
                }
                val hourSponsor = if (parcel.readInt() == 0) null else {
                    SponsorUI.CREATOR.createFromParcel(parcel)
                }
                val calendarSponsorCount = parcel.readInt()
                // The list is presized to the count that was read. A zero count yields an empty
                // list and reads nothing more.
                val calendarSponsors = ArrayList<CalendarSponsor>(calendarSponsorCount).also {
                    for (i in 0 until calendarSponsorCount) {
                        it.add(CalendarSponsor.CREATOR.createFromParcel(parcel))
                    }
                }
                // The writer always stores a non-null footerText, so !! only throws if the parcel
                // is out of order or does not match this layout.
                val footerText = parcel.readString()!!
                val adData = AdData.CREATOR.createFromParcel(parcel)
                val forecastDayDetails = ForecastDayDetails.CREATOR.createFromParcel(parcel)
                val hoursHeaderDate = parcel.readString()
                val hoursDataCount = parcel.readInt()
                val hoursData = ArrayList<HourData>(hoursDataCount).also {
                    for (i in 0 until hoursDataCount) {
                        it.add(HourData.CREATOR.createFromParcel(parcel))
                    }
                }
                val sunriseSunsetData = SunriseSunsetData.CREATOR.createFromParcel(parcel)
                val dayDate = parcel.readString()
                val pulsePlaceData = PulsePlaceData.CREATOR.createFromParcel(parcel)

                // The arguments follow the constructor's parameter order, not the read order,
                // although here the two are the same.
                return DayDetailsData(placeName, dayDetailsSponsorshipUI, hourSponsor, calendarSponsors, footerText,
                        adData, forecastDayDetails, hoursHeaderDate, hoursData, sunriseSunsetData, dayDate, pulsePlaceData)
            }

            override fun newArray(size: Int): Array<DayDetailsData?> =
                    arrayOfNulls(size)
        }
    }
}
