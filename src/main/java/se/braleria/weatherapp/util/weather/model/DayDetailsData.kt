/*
 * Writes a day's place, sponsor, forecast, hourly and sunrise/sunset data into an Android Parcel
 * and rebuilds it from one. A Parcel holds no field names, so writeToParcel and
 * DayDetailsDataCreator must write and read the values in the same order. Adding, removing or
 * reordering a field means changing both methods together. Nested values are handled by their own
 * writeToParcel and CREATOR.
 */
package se.braleria.weatherapp.util.weather.model

import android.os.Parcel
import android.os.Parcelable

import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularHourUI

data class DayDetailsData(
    val index: Int,
    val placeId: String,
    val placeName: String?,
    val placeRegion: String?,
    val placeCountry: String?,
    val hourSponsor: SponsorUI?,
    val calendarSponsors: List<CalendarSponsor>,
    val footerText: String,
    val forecastDayDetails: ForecastDayDetailsUI,
    val hoursHeaderDate: String?,
    val hours: List<WeatherRegularHourUI>,
    val sunriseSunsetData: SunriseSunsetDataUI,
    val dayDate: String?,
    val comboPromptConfig: DayDetailsComboPromptConfig
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(index)
            writeString(placeId)
            writeString(placeName)
            writeString(placeRegion)
            writeString(placeCountry)
            // The nullable sponsor is written with a flag int in front of it. A 0 means the
            // sponsor is absent and nothing more is written for it, while a 1 means the sponsor's
            // own data follows.
            if (hourSponsor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                hourSponsor.writeToParcel(dest, flags)
            }
            // Each list is written as a count followed by that many elements, and an empty list
            // writes only 0. For example, two calendar sponsors write the count 2 and then two
            // sponsor records.
            writeInt(calendarSponsors.size)
            calendarSponsors.forEach { it.writeToParcel(dest, flags) }
            writeString(footerText)
            forecastDayDetails.writeToParcel(dest, flags)
            writeString(hoursHeaderDate)
            writeInt(hours.size)
            hours.forEach { it.writeToParcel(dest, flags) }
            sunriseSunsetData.writeToParcel(dest, flags)
            writeString(dayDate)
            comboPromptConfig.writeToParcel(dest, flags)
        }
    }

    class DayDetailsDataCreator : Parcelable.Creator<DayDetailsData> {
        override fun createFromParcel(parcel: Parcel): DayDetailsData {
            with(parcel) {
                // The !! on placeId and footerText matches their non-null properties. A parcel
                // holding null at either position throws here.
                return DayDetailsData(
                    readInt(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) {
                        null
                    } else {
                        SponsorUI.CREATOR.createFromParcel(parcel)
                    },
                    readInt().let { size ->
                        ArrayList<CalendarSponsor>(size).apply {
                            repeat(size) {
                                add(CalendarSponsor.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readString()!!,
                    ForecastDayDetailsUI.CREATOR.createFromParcel(parcel),
                    readString(),
                    readInt().let { size ->
                        ArrayList<WeatherRegularHourUI>(size).apply {
                            repeat(size) {
                                add(WeatherRegularHourUI.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    SunriseSunsetDataUI.CREATOR.createFromParcel(parcel),
                    readString(),
                    DayDetailsComboPromptConfig.CREATOR.createFromParcel(parcel)
                )
            }
        }

        override fun newArray(size: Int): Array<DayDetailsData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<DayDetailsData> = DayDetailsDataCreator()
    }
}
