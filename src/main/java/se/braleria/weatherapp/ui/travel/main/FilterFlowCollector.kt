/*
 * Reloads travel places whenever a filter selection changes, once each of the four flows has
 * emitted. Each time, it copies the selections into the view model's query parameters, fetches the
 * first page and replaces the current places. Loading and loaded events bracket each load. Only
 * country values are deduplicated.
 */
package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth

internal class FilterFlowCollector(
    private val attributeFlow: Flow<SpinnerAttribute>,
    private val monthFlow: Flow<SpinnerMonth>,
    private val continentFlow: Flow<Continent>,
    private val countryFlow: Flow<Country>,
    private val viewModel: TravelViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // combine reruns this block with the latest value of every flow on each new emission from
        // any of them.
        combine(
            attributeFlow,
            monthFlow,
            continentFlow,
            countryFlow.distinctUntilChanged()
        ) { attribute, month, continent, country ->
            viewModel.placesLoadingEvents.post(true)
            // All five keys are overwritten on every emission, so no value from an earlier
            // combination remains.
            viewModel.queryParams["attribute-key"] = attribute.attribute
            viewModel.queryParams["sort-key"] = attribute.sort
            viewModel.queryParams["month-key"] = month.code
            viewModel.queryParams["continent-key"] = continent.code
            viewModel.queryParams["country-key"] = country.code
            // Every filter change reloads from the first page
            viewModel.fetchTravelPlaces(0)
        }
            .onStart { viewModel.placesLoadedEvents.post(false) }
            .catch {
                // catch sees failures from the flows and the fetch only; afterwards the flow
                // completes and later filter changes go unprocessed.
                delay(100L)
                viewModel.spinnersErrorEvents.post(true)
            }
            .collect { places ->
                viewModel.currentPlaces = places
                // Page 0 was just fetched, so the next page index is 1.
                viewModel.currentPage = 1
                viewModel.placesLoadingEvents.post(false)
                viewModel.filteredPlacesEvents.post(viewModel.getPlaceItems(places, true))
                viewModel.placesLoadedEvents.post(true)
            }
    }
}
