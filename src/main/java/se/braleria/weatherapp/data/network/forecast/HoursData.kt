/*
 * Collects the hours grouped by day, together with an optional local sponsorship, a list of
 * calendar sponsors, four ad slots (top, middle, bottom, fullscreen), footer text and place data.
 */
package se.braleria.weatherapp.data.network.forecast

import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.ui.ads.AdData
import se.braleria.weatherapp.ui.hours.items.SponsorshipUI
import se.braleria.weatherapp.util.analytics.pulse.model.PulsePlaceData

data class HoursData(
  val hoursInDays: List<HoursInDay>,
  val hourLocalSponsorshipUI: SponsorshipUI?,
  val calendarSponsors: List<CalendarSponsor>,
  val topAdData : AdData,
  val middleAdData : AdData,
  val bottomAdData : AdData,
  val fullscreenAd : AdData,
  val footerText: String,
  val pulsePlaceData :PulsePlaceData
)
