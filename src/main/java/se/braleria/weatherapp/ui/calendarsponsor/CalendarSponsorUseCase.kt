/*
 * Sorts calendar sponsors into hour, day and day-details groups, matches a sponsor's parsed time
 * against a given moment, formats its display time and reports views and clicks. Both match checks
 * parse the sponsor's time string through date(). A view sends an Ad content event and then fires
 * the sponsor's impression URLs, while a click sends only a CalendarAd UI event. Both events carry
 * a place only when the route implements HasPlace, and they use an empty name when the sponsor has
 * none.
 */
package se.braleria.weatherapp.ui.calendarsponsor

import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.HasPlace
import app.navigation.ContentItem
import app.navigation.Route
import app.navigation.UiEvent
import java.time.OffsetDateTime
import time.TimeParser
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.ui.pollen.sponsor.SponsorUseCase

@Factory
class CalendarSponsorUseCase(
  private val timeParser: TimeParser,
  private val analyticsRepository: AnalyticsRepository,
  private val forecastFormatter: ForecastFormatter,
  private val sponsorUseCase: SponsorUseCase,
) {
  fun hoursSponsors(calendarSponsors: List<CalendarSponsor>): List<CalendarSponsor> {
    return calendarSponsors.filter { it.isHoursDaily() || it.isHoursOnce() }
  }

  fun daysSponsors(calendarSponsors: List<CalendarSponsor>): List<CalendarSponsor> {
    return calendarSponsors.filter { it.isDaysWeekly() || it.isDaysOnce() }
  }

  fun dayDetailsSponsors(calendarSponsors: List<CalendarSponsor>): List<CalendarSponsor> {
    return calendarSponsors.filter {
      it.isDayDetailsDaily() ||
      it.isDayDetailsOnce()
    }
  }

  suspend fun trackView(sponsor: CalendarSponsor, connectedScreen: Route) {
    analyticsRepository.trackEvent(
      ContentItem.Ad(
        connectedScreen,
        sponsor.name ?: "",
        (connectedScreen as? HasPlace)?.place
      )
    )
    sponsorUseCase.trackImpressionUrls(sponsor.impressionTrackingUrls)
  }

  fun trackClick(calendarSponsor: CalendarSponsor, connectedScreen: Route) {
    analyticsRepository.trackEvent(
      UiEvent.CalendarAd(
        connectedScreen,
        calendarSponsor.name ?: "",
        (connectedScreen as? HasPlace)?.place
      )
    )
  }

  fun date(dateString: String?): OffsetDateTime? {
    return dateString?.let { timeParser.parseWithOffset(it) }
  }

  fun isHourDate(
    calendarSponsor: CalendarSponsor,
    time: OffsetDateTime?,
  ): Boolean {
    val sponsorDate = date(calendarSponsor.time)
    // The comparison is null-safe. If both the given time and the parsed sponsor time are null,
    // every field compares null to null and the result is true. If only one of them is null, the
    // result is false. Offsets and seconds are ignored, so 10:30+01:00 matches 10:30:45+02:00.
    return (time?.year == sponsorDate?.year &&
      time?.month == sponsorDate?.month &&
      time?.dayOfMonth == sponsorDate?.dayOfMonth &&
      time?.hour == sponsorDate?.hour &&
      time?.minute == sponsorDate?.minute)
  }

  fun isDayDate(
    calendarSponsor: CalendarSponsor,
    time: OffsetDateTime?,
  ): Boolean {
    val sponsorDate = date(calendarSponsor.time)
    // This follows the same null rules as isHourDate, but it compares only the calendar day.
    return (time?.year == sponsorDate?.year &&
      time?.month == sponsorDate?.month &&
      time?.dayOfMonth == sponsorDate?.dayOfMonth)
  }

  fun hourDisplayDate(calendarSponsor: CalendarSponsor): String? {
    return calendarSponsor.displayTime?.let { date -> forecastFormatter.formatTime(date) }
  }

  fun dayDisplayDates(calendarSponsor: CalendarSponsor): Pair<String, String>? {
    val displayTime = calendarSponsor.displayTime
    val displayDate = displayTime?.let { forecastFormatter.getDayDetailsAdjacentDate(it) }
    val dayDate = displayTime?.let { forecastFormatter.getDayDate(it) }
    // The method returns null unless both formatted strings exist, so callers never get a
    // half-filled pair.
    if (displayDate != null && dayDate != null) {
      return displayDate to dayDate
    } else {
      return null
    }
  }
}
