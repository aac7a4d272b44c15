package se.braleria.weatherapp.ui.hours

import app.model.HoursDataUI
import app.model.HoursInDayUI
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

    private fun getHoursInDays(data: WeatherRegularUI): List<HoursInDayUI> {
        return data.days
            .filter { it.hours?.firstOrNull()?.time.let { timeInspector.isInTheFuture(it) } }
            .map { day ->
                HoursInDayUI(
                    day = day.date?.let { forecastFormatter.getItemHourHeaderDate(it) },
                    hours = day.hours.orEmpty()
                        .filter { timeInspector.isInTheFuture(it.dateTime) },
                    sunriseAndsunset = SunriseSunsetDataUI(
                        sunriseHour = day.sunrise?.let { timeParser.parseWithOffset(it)?.hour },
                        sunsetHour = day.sunset?.let { timeParser.parseWithOffset(it)?.hour },
                        sunriseLabel = forecastFormatter.formatTime(day.sunrise),
                        sunsetLabel = forecastFormatter.formatTime(day.sunset)
                    )
                )
            }
    }

    fun getHoursData(forecastData: ForecastData): HoursDataUI {
        return HoursDataUI(
            items = getHoursInDays(
                forecastData.weatherData.regular
            ),
            sponsorship = forecastData.sponsorData.sponsor?.let {
                SponsorshipUI(
                    bannerIcon = it.bannerIcon,
                    bannerWebUrl = it.bannerWebUrl,
                    image = it.image,
                    altText = it.altText,
                    logo = forecastData.placeData.place.logo
                )
            },
            calendarSponsors = calendarSponsorUseCase.hoursSponsors(
                sponsors = forecastData.sponsorData.calendarSponsors
            ),
            uvIndex = forecastData.bannerData.uvIndex,
            uvLevel = forecastData.bannerData.uvLevel,
            airQualityIndex = forecastData.bannerData.airQualityIndex,
            headerData = forecastData.bannerData.headerData,
            footer = forecastFormatter.getFooterText(forecastData.weatherData.regular.footerData),
        )
    }

    // Returns the item only when it is an hour that is not later than the current hour.
    fun passedHour(item: RecyclerItem?): RecyclerItem? =
        if ((item as? Hour)
                ?.forecast
                ?.hour
                ?.let { it <= timeProvider.nowWithOffset().hour } == true
        ) item else null
}
