/*
 * Builds the UI models for a single forecast day and is registered with Koin as the singleton
 * DayPreferences implementation. getDayData merges the repository's detailed forecast, sunrise and
 * sunset data, and formatted header and footer texts with the place, sponsor and config values
 * passed by the caller. The result is a DayDetailsData wrapped in a DayDataUI keyed by the day's
 * datetime. getSimpleDayData is the lighter variant, with only the basic forecast. The class keeps
 * no state between calls.
 */
package se.braleria.weatherapp.ui.day

import app.syretra.DayPreferences
import ro.DayWeatherRepository
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import app.model.SimpleDayDataUI
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.sponsor.model.SponsorUI
import se.braleria.weatherapp.util.weather.model.DayDataUI
import se.braleria.weatherapp.util.weather.model.DayDetailsData
import se.braleria.weatherapp.util.weather.model.SunriseSunsetDataUI
import se.braleria.weatherapp.util.weather.model.regular.WeatherRegularDayUI
import time.TimeParser

@Single(binds = [DayPreferences::class])
class DayDataProvider(
    private val forecastProvider: DayWeatherRepository,
    private val timeParser: TimeParser,
    private val forecastFormatter: ForecastFormatter2,
) : DayPreferences {

    override fun getDayData(
        initialIndex: Int,
        placeId: String,
        region: String?,
        place_name: String?,
        country: String?,
        footerSource: String?,
        sponsor: SponsorUI?,
        calendarSponsors: List<CalendarSponsor>,
        day: WeatherRegularDayUI,
        comboPromptConfig: DayDetailsComboPromptConfig
    ): DayDataUI {
        // A null datetime gives a null header date without calling the formatter.
        val detailDateStr = day.datetime?.let(forecastFormatter::getItemHourHeaderDate)
        val parsedDayForecast = forecastProvider.getDayDetailsForecast(day)

        // Only the hour of the parsed time is kept; a missing value or a failed parse gives null,
        // while the display strings below are formatted separately from the raw values.
        val sunriseHour = day.sunrise?.let { timeParser.parseWithOffset(it)?.hour }
        val sunsetHour = day.sunset?.let { timeParser.parseWithOffset(it)?.hour }
        val formattedSunrise = forecastFormatter.formatTime(day.sunrise)
        val formattedSunset = forecastFormatter.formatTime(day.sunset)
        val sunriseSunsetData = SunriseSunsetDataUI(
            sunriseHour,
            sunsetHour,
            formattedSunrise,
            formattedSunset,
        )

        val footerText = forecastFormatter.getFooterText(footerSource)

        // The arguments are positional, so their order must match the DayDetailsData constructor;
        // place_name comes before region here, unlike the parameter list above.
        val data = DayDetailsData(
            initialIndex,
            placeId,
            place_name,
            region,
            country,
            sponsor,
            calendarSponsors,
            footerText,
            parsedDayForecast,
            detailDateStr,
            day.hours ?: emptyList(),
            sunriseSunsetData,
            day.datetime,
            comboPromptConfig,
        )
        return DayDataUI(day.datetime, data)
    }

    override fun getSimpleDayData(day: WeatherRegularDayUI): SimpleDayDataUI {
        // Uses getDayForecast rather than getDayDetailsForecast, so the result lacks the detail
        // data that getDayData builds.
        val parsedDayForecast = forecastProvider.getDayForecast(day)
        return SimpleDayDataUI(day.datetime, parsedDayForecast)
    }
}
