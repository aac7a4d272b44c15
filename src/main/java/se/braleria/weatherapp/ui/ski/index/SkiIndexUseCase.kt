/*
 * Loads the ski index screen data and runs ski place searches. getInitialData starts four requests
 * in parallel: the ski places count, popular places, nearest places and the sponsor. It merges the
 * results into one IndexData, or returns an IndexData that carries the error if any request fails.
 */
package se.braleria.weatherapp.ui.ski.index

import se.braleria.weatherapp.data.repository.index.IndexRepository
import se.braleria.weatherapp.ui.index.IndexTextFormatter

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

import org.koin.core.annotation.Factory

import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.index.IndexData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.util.resources.ResourcesProvider

import sponsor.SponsorPlacement
import mapping.mapSponsor

@Factory
class SkiIndexUseCase(
    private val networkRepository: NetworkContract.Repository,
    private val indexRepository: IndexRepository,
    private val indexTextFormatter: IndexTextFormatter,
    private val getSponsorUseCase: GetSponsorUseCase,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * Formats the count first, then inserts it into the localized search hint string.
     */
    private fun getSkiPlacesCountHint(skiPlacesCount: Int): String =
        resourcesProvider.getString(
            R.string.all_ski_places_search_hint,
            indexTextFormatter.formatPlacesCount(skiPlacesCount),
        )

    /**
     * supervisorScope stops a failing request from cancelling the others, so its exception appears
     * only at await and is caught below.
     */
    suspend fun getInitialData(countryCode: String?): IndexData = supervisorScope {
        val skiPlacesCountDeferred = async { networkRepository.skiPlacesCount() }
        val popularPlacesDeferred = async { indexRepository.getPopularPlaces(countryCode, PlaceRepositoryContract.PlaceCategory.Ski) }
        val nearestPlacesDeferred = async { indexRepository.getNearestPlaces(PlaceRepositoryContract.PlaceCategory.Ski) }
        val sponsorDeferred = async { getSponsorUseCase.execute(GetSponsorUseCase.RequestParam(SponsorPlacement.SkiIndex)) }

        try {
            // The results are awaited in order, so the first failure reached ends assembly; a null
            // sponsor leaves the sponsor field null.
            IndexData(
                searchHint = getSkiPlacesCountHint(skiPlacesCountDeferred.await()),
                sponsorUI = sponsorDeferred.await().sponsor?.mapSponsor(),
                popular = popularPlacesDeferred.await(),
                nearest = nearestPlacesDeferred.await(),
            )
        } catch (ex: Exception) {
            IndexData(error = ex)
        }
    }

    /**
     * Delegates to the repository with the ski category.
     */
    suspend fun searchSkiPlace(query: String): IndexData = indexRepository.searchPlace(query, PlaceRepositoryContract.PlaceCategory.Ski)
}
