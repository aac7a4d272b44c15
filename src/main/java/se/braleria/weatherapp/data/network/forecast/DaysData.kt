/*
 * Bundles the data for a multi-day forecast view: the day list, sponsors, ad slots, footer and
 * content boxes. The optional travel place and push reminder are nullable. Unlike DayDetailsData,
 * it is not Parcelable, so it cannot be placed in a Bundle as it is.
 */
package se.braleria.weatherapp.data.network.forecast

import pushreminder.PushReminderUI
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.ads.AdData
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData

data class DaysData(
        val dayDataList : List<DayData>,
    val calendarSponsors: List<CalendarSponsor>,
        val travelPlace: TravelPlace?,
        val pushReminderUI: PushReminderUI?,
        val bannerAdData : AdData,
        val contentDisplayAdData : AdData,
        val footerText: String,
        val contentBoxesUI: List<ContentBoxUI>,
        val pulsePlaceData : PulsePlaceData
)
