/*
 * Holds the content of the hour-by-hour view: the hour groups for each day, calendar sponsors and
 * footer text. The sponsorship and four ad slots are optional, and null means no data for that
 * slot.
 */
package app.model

import ad.recycler.AdData
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI

data class HoursData(
    val hoursInDays: List<HoursInDay>,
    val hourLocalSponsorshipUI: SponsorshipUI?,
    val calendarSponsors: List<CalendarSponsor>,
    val topAdData: AdData?,
    val middleAdData: AdData?,
    val bottomAdData: AdData?,
    val fullscreenAd: AdData?,
    val footerText: String
)
