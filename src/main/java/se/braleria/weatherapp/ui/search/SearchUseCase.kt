/*
 * Turns a flow of typed search text into a flow of SearchData, in push mode or regular mode. Both
 * modes first pass the input and the per-query callback through AdFormatter. mapLatest then
 * cancels a search still running when a newer query arrives, so only the newest query's result is
 * emitted.
 */
package se.braleria.weatherapp.ui.search

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import analytics.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import location.CurrentLocationUI
import org.koin.core.annotation.Factory
import app.search2.AdFormatter
import app.search2.SearchSource
import se.braleria.weatherapp.data.network.search.SearchData

@Factory
class SearchUseCase(
    private val searchRepository: SearchSource,
    private val analyticsRepository: AnalyticsRepository2,
    private val inputFormatter: AdFormatter,
) {
    fun pushSearch(input: Flow<String>, actionOnNextQuery: () -> Unit): Flow<SearchData> {
        // An empty query skips the repository and emits an empty regular result.
        return inputFormatter.format(input, actionOnNextQuery).mapLatest { query ->
            if (query.isNotEmpty()) {
                searchRepository.searchPush(query)
            } else {
                SearchData.Regular(emptyList())
            }
        }
    }

    suspend fun refreshCurrentLocationUI(): CurrentLocationUI = searchRepository.currentLocationUI()

    fun regularSearch(input: Flow<String>, actionOnNextQuery: () -> Unit): Flow<SearchData> {
        return inputFormatter.format(input, actionOnNextQuery).mapLatest { query ->
            if (query.isNotEmpty()) {
                // The analytics event is sent only for non-empty queries and before the search; an
                // empty query loads search history instead.
                analyticsRepository.trackEvent(AnalyticsEvent.Search(query))
                searchRepository.searchRegular(query)
            } else {
                searchRepository.searchHistory(query)
            }
        }
    }
}
