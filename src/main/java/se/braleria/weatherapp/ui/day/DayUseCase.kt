/*
 * Builds the data for a place's per-day forecast detail screen. getDaysData looks up the place,
 * fetches its forecast, its calendar sponsors and the sponsors for two placements. It then turns
 * each forecast day into DayDetailsData through DayPreferences.getDayData and returns them with
 * the place name and an optional top sponsorship. getDaysDates works on the list that getDaysData
 * returns, formatting the dates of one day and of the days on either side of it.
 */
package se.braleria.weatherapp.ui.day

import app.syretra.DayPreferences
import app.weather.mapper.toRegularDayUI
import config.DayEventRepository
import mapping.mapSponsor
import time.TimeParser
import se.braleria.weatherapp.util.forecast.ForecastFormatter as ForecastFormatter2
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.sponsor.usecase.ListCalendarSponsorsUseCase
import se.braleria.weatherapp.domain.sponsor.usecase.ListSponsorsUseCase
import se.braleria.weatherapp.domain.weather.usecase.GetWeatherUseCase
import se.braleria.weatherapp.ui.calendarsponsor.CalendarSponsorUseCase
import se.braleria.weatherapp.ui.hours.model.SponsorshipUI
import se.braleria.weatherapp.util.weather.model.DayDetailsData
import sponsor.SponsorPlacement
import org.koin.core.annotation.Factory

@Factory
class DayUseCase(
    private val dayDataProvider: DayPreferences,
    private val getWeatherUseCase: GetWeatherUseCase,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val remoteConfigInfoProvider: DayEventRepository,
    private val calendarSponsorUseCase: CalendarSponsorUseCase,
    private val listCalendarSponsorsUseCase: ListCalendarSponsorsUseCase,
    private val listSponsorsUseCase: ListSponsorsUseCase,
    private val forecastFormatter: ForecastFormatter2,
    private val timeParser: TimeParser,
) {
    /**
     * Each field is null when the matching index falls outside the list or that day has no date.
     */
    data class ConsecutiveDaysDates(
        val previous: String?,
        val current: String?,
        val next: String?,
    )

    suspend fun getDaysData(placeId: String): DaysData {
        /**
         * An unknown place id ends the method early with an empty DaysData, so no forecast or
         * sponsor requests are made for it.
         */
        val place = placeRepository.getPlaceById(placeId) ?: return DaysData()

        val forecastResponse =
            getWeatherUseCase.execute(
                GetWeatherUseCase.RequestParam(
                    placeId,
                    place.coordinates.latitude,
                    place.coordinates.longitude,
                ),
            )

        val dayDetailsComboPromptConfig = remoteConfigInfoProvider.dayDetailsComboPromptConfig

        val calendarSponsorsResponse =
            listCalendarSponsorsUseCase.execute(
                ListCalendarSponsorsUseCase.RequestParam(placeId),
            )

        /**
         * A single request covers both placements. The day-details sponsor becomes the top
         * sponsorship, and the hour-details sponsor is passed into every day.
         */
        val sponsorResponse =
            listSponsorsUseCase.execute(
                ListSponsorsUseCase.RequestParam(
                    listOf(SponsorPlacement.ForecastDayDetails, SponsorPlacement.ForecastHourDetails),
                ),
            )
        val daySponsor = sponsorResponse.getSponsor(SponsorPlacement.ForecastDayDetails)?.mapSponsor()
        val hourlyAdSponsor = sponsorResponse.getSponsor(SponsorPlacement.ForecastHourDetails)?.mapSponsor()

        /**
         * Stays null when there is no day-details sponsor. The place's region is attached
         * alongside the sponsor's fields.
         */
        val topSponsorship =
            daySponsor?.let {
                SponsorshipUI(it.text, it.title, it.imageUrl, it.link, place.region)
            }
        val calendarSponsors = calendarSponsorUseCase.dayDetailsSponsors(calendarSponsorsResponse.sponsors)

        val forecastDays = forecastResponse.weather.regular.days
        val forecastUpdated = forecastResponse.weather.regular.lastUpdateTime

        /**
         * The output keeps the order and size of the forecast days, so ten forecast days give ten
         * entries, each told its own position through initialIndex.
         */
        val daysData =
            forecastDays.mapIndexed { index, dayForecast ->
                dayDataProvider.getDayData(
                    initialIndex = index,
                    placeId = place.id,
                    region = place.region,
                    place_name = place.name,
                    country = place.country,
                    footerSource = forecastUpdated,
                    sponsor = hourlyAdSponsor,
                    calendarSponsors = calendarSponsors,
                    day = dayForecast.toRegularDayUI(timeParser),
                    comboPromptConfig = dayDetailsComboPromptConfig,
                ).dayDetailsData
            }

        return DaysData(
            placeName = place.name,
            days = daysData,
            topSponsorship = topSponsorship,
        )
    }

    /**
     * The defaults are the empty result returned for an unknown place.
     */
    data class DaysData(
        val placeName: String = "",
        val days: List<DayDetailsData> = emptyList(),
        val topSponsorship: SponsorshipUI? = null,
    )

    /**
     * getOrNull means edges need no checks. With three days, dayIndex 0 gives a null previous, and
     * dayIndex 2 gives a null next. An index of 5 gives all three null.
     */
    fun getDaysDates(
        daysDetailData: List<DayDetailsData>,
        dayIndex: Int,
    ): ConsecutiveDaysDates {
        /**
         * The current day uses getDayDetailDate, while its neighbours use
         * getDayDetailsAdjacentDate, so the two kinds of date can be formatted differently.
         */
        val consecutiveDaysDates = ConsecutiveDaysDates(
            previous = daysDetailData.getOrNull(dayIndex - 1)?.dayDate?.let { forecastFormatter.getDayDetailsAdjacentDate(it) },
            current = daysDetailData.getOrNull(dayIndex)?.dayDate?.let { forecastFormatter.getDayDetailDate(it) },
            next = daysDetailData.getOrNull(dayIndex + 1)?.dayDate?.let { forecastFormatter.getDayDetailsAdjacentDate(it) }
        )
        return consecutiveDaysDates
    }
}
