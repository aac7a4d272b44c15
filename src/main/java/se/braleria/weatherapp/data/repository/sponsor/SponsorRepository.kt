/*
 * Fetches sponsor lists for a color scheme from the remote data source. The general and local
 * sponsor lists are mapped to SponsorEntity one item at a time, which keeps their order and count.
 */
package se.braleria.weatherapp.data.repository.sponsor

import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.sponsor.toEntity
import se.braleria.weatherapp.data.repository.sponsor.model.SponsorEntity

class SponsorRepository(
    private val remoteDataSource: SponsorContract.RemoteDataSource,
) : SponsorContract.Repository {
    override suspend fun listSponsors(colorScheme: ColorScheme): List<SponsorEntity> =
        remoteDataSource.listSponsors(colorScheme).map { it.toEntity() }

    /**
     * Calendar sponsors come back exactly as the remote source gives them, with no mapping step.
     */
    override suspend fun listCalendarSponsors(date: String, colorScheme: ColorScheme): List<CalendarSponsor> =
        remoteDataSource.listCalendarSponsors(date, colorScheme)

    override suspend fun listLocalSponsors(id: String, colorScheme: ColorScheme): List<SponsorEntity> =
        remoteDataSource.listLocalSponsors(id, colorScheme).map { it.toEntity() }
}
