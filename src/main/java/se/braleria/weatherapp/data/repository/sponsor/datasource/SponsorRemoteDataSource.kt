/*
 * Fetches sponsor lists from the network API and returns only the items list from each response.
 * Every call sends the color scheme's value string, and the instance is registered as a single
 * binding for the remote data source contract.
 */
package se.braleria.weatherapp.data.repository.sponsor.datasource

import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.calendarsponsor.CalendarSponsor
import se.braleria.weatherapp.data.network.sponsor.SponsorDto
import se.braleria.weatherapp.data.repository.sponsor.SponsorContract
import se.braleria.weatherapp.util.locale.LocaleProvider

@Single(binds = [SponsorContract.RemoteDataSource::class])
class SponsorRemoteDataSource(
    private val api: NetworkContract.Api,
    private val localeProvider: LocaleProvider
) : SponsorContract.RemoteDataSource {
    override suspend fun listSponsors(colorScheme: ColorScheme): List<SponsorDto> =
        api.sponsors(colorScheme.value).items

    /**
     * Only this call is localized: it also sends the date and the current language code.
     */
    override suspend fun listCalendarSponsors(date: String, colorScheme: ColorScheme): List<CalendarSponsor> =
        api.calendarSponsors(date, localeProvider.languageCode, colorScheme.value).items

    override suspend fun listLocalSponsors(id: String, colorScheme: ColorScheme): List<SponsorDto> =
        api.localSponsors(id, colorScheme.value).items
}
