package se.braleria.weatherapp.ui.travel.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import se.braleria.weatherapp.ui.travel.model.Continent
import se.braleria.weatherapp.ui.travel.model.Country
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerAttribute
import se.braleria.weatherapp.ui.travel.model.spinner.SpinnerMonth

internal class FilterFlowCollector(
    private val attributeFlow: StateFlow<SpinnerAttribute>,
    private val monthFlow: StateFlow<SpinnerMonth>,
    private val continentFlow: StateFlow<Continent>,
    private val countryFlow: StateFlow<Country>,
    private val viewModel: TravelViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        combine(
            attributeFlow,
            monthFlow,
            continentFlow,
            countryFlow.distinctUntilChanged()
        ) { attribute, month, continent, country ->
            viewModel.placesLoadingEvents.postValue(true)
            viewModel.filterParams["attribute-key"] = attribute.attribute
            viewModel.filterParams["sort-key"] = attribute.sort
            viewModel.filterParams["month-key"] = month.code
            viewModel.filterParams["continent-key"] = continent.code
            viewModel.filterParams["country-key"] = country.code
            // Every filter change reloads from the first page
            viewModel.loadPlaces(0)
        }
            .onStart { viewModel.contentVisibleEvents.postValue(false) }
            .catch {
                delay(100L)
                viewModel.placesErrorEvents.postValue(true)
            }
            .collect { places ->
                viewModel.places = places
                viewModel.currentPage = 1
                viewModel.placesLoadingEvents.postValue(false)
                viewModel.placeItemsEvents.postValue(viewModel.buildPlaceItems(places, true))
                viewModel.contentVisibleEvents.postValue(true)
            }
    }
}
