/*
 * Builds the HoursData for the hours screen from a ForecastData. getHoursData groups the future
 * hours by day through getHoursInDays. It maps the optional local hour sponsor into a
 * SponsorshipUI and passes calendar sponsors to CalendarSponsorUseCase. It also copies the four
 * hours banner slots and builds the footer from the weather timestamp. passedHour stands apart and
 * checks a single list item against the current hour from TimeProvider.
 */
package se.braleria.weatherapp.ui.hours

import app.model.HoursData
import app.model.HoursInDay
import time.TimeParser
import se.braleria.weatherapp.util.time.TimeProvider
import org.koin.core.annotation.Factory
import weather.hours.items.ItemHour as Hour
import se.braleria.weatherapp.util.forecast.ForecastFormatter
import recycler.RecyclerItem
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.util.time.TimeInspector
import se.braleria.weatherapp.util.weather.ForecastData
import se.braleria.weatherapp.util.weather.model.SunriseSunsetDataUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularUI

@Factory
class HoursUseCase(
    private val timeInspector: TimeInspector,
    private val timeParser: TimeParser,
    private val timeProvider: TimeProvider,
    private val forecastFormatter: ForecastFormatter,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
) {

    /**
     * A day is kept when isInTheFuture accepts the time of its last hour; for a day with no hours
     * that time is null and is still passed in. Hours of kept days are then filtered one by one,
     * so hours that are already over in the current day are dropped while the day stays.
     */
    private fun getHoursInDays(data: WeatherRegularUI): List<HoursInDay> {
        return data.days
            .filter { it.hours?.lastOrNull()?.time.let { timeInspector.isInTheFuture(it) } }
            .map { day ->
                HoursInDay(
                    hoursHeaderDate = day.datetime?.let { forecastFormatter.getItemHourHeaderDate(it) },
                    hoursData = day.hours.orEmpty()
                        .filter { timeInspector.isInTheFuture(it.time) },
                    sunriseSunsetData = SunriseSunsetDataUI(
                        sunriseHourOfDay = day.sunrise?.let { timeParser.parseWithOffset(it).hour },
                        sunsetHourOfDay = day.sunset?.let { timeParser.parseWithOffset(it).hour },
                        sunriseHourMinutesDate = forecastFormatter.formatTime(day.sunrise),
                        sunsetHourMinutesDate = forecastFormatter.formatTime(day.sunset)
                    )
                )
            }
    }

    /**
     * Takes the days from forecastData.weatherData.weather and the banners from
     * forecastData.bannerData, so every field is filled from the one snapshot passed in.
     */
    fun getHoursData(forecastData: ForecastData): HoursData {
        return HoursData(
            hoursInDays = getHoursInDays(
                forecastData.weatherData.weather
            ),
            hourLocalSponsorshipUI = forecastData.sponsorData.hourLocalSponsor?.let {
                // Built only when an hour local sponsor exists, otherwise the field is null; the
                // region comes from the selected place rather than from the sponsor.
                SponsorshipUI(
                    sponsorText = it.text,
                    sponsorTitle = it.title,
                    sponsorImageUrl = it.imageUrl,
                    sponsorLink = it.link,
                    placeRegion = forecastData.placeData.selectedPlace.region
                )
            },
            calendarSponsors = calendarSponsorUseCase.hoursSponsors(
                calendarSponsors = forecastData.sponsorData.calendarSponsors
            ),
            topAdData = forecastData.bannerData.hoursTop,
            middleAdData = forecastData.bannerData.hoursMiddle,
            bottomAdData = forecastData.bannerData.hoursBottom,
            fullscreenAd = forecastData.bannerData.hoursFullscreen,
            footerText = forecastFormatter.getFooterText(forecastData.weatherData.weather.timestamp),
        )
    }

    // Returns the item only when it is an hour that is not later than the current hour.
    fun passedHour(item: RecyclerItem?): RecyclerItem? =
        if ((item as? Hour)
                ?.hourData
                ?.hour
                ?.let { it <= timeProvider.nowWithOffset().hour } == true
        ) item else null
}
