/*
 * Builds the pollen stations screen data by running three lookups at once on the IO dispatcher:
 * the full station list, the station linked to the place at the current location, and the sponsor
 * for the pollen index placement. getPollenStationData waits for all three and combines them into
 * one PollenStationData. An empty or failed station list fails the whole call, while a missing
 * nearest station only leaves that field null.
 */
package se.braleria.weatherapp.ui.pollen.stations

import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.koin.core.annotation.Factory
import se.braleria.weatherapp.data.network.pollen.Station as PollenStation
import pollen.stations.PollenStationData
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.pollen.PollenRepositoryContract
import se.braleria.weatherapp.domain.sponsor.usecase.GetSponsorUseCase
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository
import sponsor.SponsorPlacement
import mapping.mapSponsor

@Factory
class PollenStationsUseCase(
    private val pollenRepository: PollenRepositoryContract.Repository,
    private val placeRepository: PlaceRepositoryContract.Repository,
    private val locationRepository: LocationProvider,
    private val getSponsorUseCase: GetSponsorUseCase,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Resolves the pollen station of the place at the current location.
     * Returns null when no location is found, the place has no station or a lookup fails.
     */
    private suspend fun getNearestStation(): PollenStation? {
        val location = locationRepository.getCurrentLocation(false)
        // Any location result other than Found yields null, so the data still loads without a
        // position.
        if (location !is LocationRepository.LocationResult.Found) return null
        return try {
            val place = placeRepository.getPlaceByLatLon(location.latitude, location.longitude) ?: return null
            val stationId = place.pollenStationId ?: return null
            pollenRepository.getStation(stationId)
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getPollenStationData(): PollenStationData = withContext(dispatcherProvider.io) {
        val stationsDeferred = async {
            val stations = pollenRepository.listStations()
            // The exception cancels the sibling lookups and is rethrown from withContext to the
            // caller.
            if (stations.isEmpty()) throw EmptyStationsException()
            stations
        }

        val nearestStationDeferred = async {
            getNearestStation()
        }

        val sponsorDeferred = async {
            getSponsorUseCase.execute(GetSponsorUseCase.RequestParam(SponsorPlacement.PollenIndex))
        }

        // Since all three already run, the total wait is set by the slowest lookup, not their sum.
        val stations = stationsDeferred.await()
        val nearestStation = nearestStationDeferred.await()
        val sponsor = sponsorDeferred.await()

        PollenStationData(
            stations = stations,
            nearestStation = nearestStation,
            sponsor = sponsor.sponsor?.mapSponsor(),
        )
    }

    /** Thrown when the station list is empty. */
    class EmptyStationsException : RuntimeException()
}
