/*
 * Gathers the data the travel screen needs from injected repositories. This covers the current
 * month index, the month, attribute and continent spinner contents, the sponsor banner, and the
 * filtered places list. It also sends the month-selection analytics event. The suspend functions
 * call network and repository code, and spinnersData prepends catch-all entries before returning.
 */
package se.braleria.weatherapp.ui.travel.main

import se.braleria.weatherapp.util.analytics.AnalyticsRepository

import app.navigation.Route

import mapping.mapSponsor

import se.braleria.weatherapp.ui.travel.providers.TravelSpinnerParamsProvider

import se.braleria.weatherapp.util.time.TimeProvider

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.repository.toColorScheme
import se.braleria.weatherapp.data.repository.appearance.AppearanceRepositoryContract
import se.braleria.weatherapp.data.repository.travel.TravelRepositoryContract
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country
import se.braleria.weatherapp.ui.travel.model.TravelPlace
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnersData
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.sponsor.model.SponsorUI

import sponsor.SponsorPlacement

@Factory
class TravelUseCase(
    private val timeProvider: TimeProvider,
    private val getSponsorUseCase: GetSponsorUseCase,
    private val networkRepository: NetworkContract.Repository,
    private val resourcesProvider: ResourcesProvider,
    private val travelSpinnerParamsProvider: TravelSpinnerParamsProvider,
    private val travelRepository: TravelRepositoryContract.Repository,
    private val appearanceRepository: AppearanceRepositoryContract.Repository,
    private val analyticsRepository: AnalyticsRepository,
) {
    /**
     * MonthValue runs from 1 to 12, so subtracting one gives a zero-based position, for example
     * March gives 2.
     */
    fun getCurrentMonthPosition(): Int {
        return timeProvider.nowWithOffset().monthValue.minus(1)
    }

    suspend fun spinnersData(): SpinnersData {
        // A catch-all continent with an empty key and no children, placed first so that position 0
        // means the whole world.
        val allWorldItem = Continent(resourcesProvider.getString(R.string.all_world_label), listOf(), "")
        val allCountriesItem = Country(resourcesProvider.getString(R.string.all_countries_label), "")
        val continents = networkRepository.continents().toMutableList().apply {
            add(0, allWorldItem)
        }
        // Every continent, the world entry included, gets the shared all-countries item first. The
        // world entry therefore ends up holding only that item.
        continents.forEach { it.children = (listOf(allCountriesItem) + it.children) }
        return SpinnersData(
            travelSpinnerParamsProvider.spinnerMonths,
            travelSpinnerParamsProvider.spinnerAttributes,
            continents.toList(),
        )
    }

    fun trackSelectMonth() {
        analyticsRepository.trackEvent(Route.TravelSelectMonth)
    }

    /**
     * Returns null when the sponsor response for the travel index placement has no sponsor.
     */
    suspend fun travelListSponsorUI(): SponsorUI? {
        val response = getSponsorUseCase.execute(
            GetSponsorUseCase.RequestParam(
                SponsorPlacement.TravelIndex,
            )
        )

        return response.sponsor?.mapSponsor()
    }

    suspend fun travelPlaces(
        monthNumber: String?,
        attributeParam: String?,
        countryCode: String?,
        continentKey: String?,
        sortParam: Int,
        searchQueryParam: String?
    ): List<TravelPlace> {
        // The appearance mode is read on every call, so the places come back coloured for the mode
        // selected at that moment.
        val colorScheme = appearanceRepository.getSelectedAppearanceMode().toColorScheme()

        // The repository takes country and continent before month and attribute, which differs
        // from this method's parameter order. Keep the two orders aligned when changing either
        // signature.
        return travelRepository.findTravelPlaces(
            countryCode,
            continentKey,
            monthNumber,
            attributeParam,
            sortParam,
            searchQueryParam,
            colorScheme
        )
    }
}
