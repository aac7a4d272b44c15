/*
 * Bundles everything the days forecast view needs into one immutable value. Nullable fields mark
 * optional content, such as the travel place, push reminder or either ad, that may be absent.
 */
package app.model

import ad.recycler.AdData
import app.push.ui.PushUi
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.contentbox.ContentBoxUI
import se.braleria.weatherapp.ui.travel.model.TravelPlace

data class DaysDataUI(
    val dayDataList: List<SimpleDayDataUI>,
    val calendarSponsors: List<CalendarSponsor>,
    val travelPlace: TravelPlace?,
    val pushReminderUI: PushUi?,
    val bannerAdData: AdData?,
    val contentDisplayAdData: AdData?,
    val footerText: String,
    val contentBoxesUI: List<ContentBoxUI>
)
