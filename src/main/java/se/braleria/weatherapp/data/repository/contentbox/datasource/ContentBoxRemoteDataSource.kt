/*
 * Fetches content boxes for a room from the network API and returns only the item list of each
 * response; Koin provides one shared instance as the repository's remote data source.
 */
package se.braleria.weatherapp.data.repository.contentbox.datasource

import se.braleria.weatherapp.util.locale.LocaleProvider
import org.koin.core.annotation.Single
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.contentbox.ContentBox
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract

@Single(binds = [ContentBoxRepositoryContract.RemoteDataSource::class])
class ContentBoxRemoteDataSource(
    private val api: NetworkContract.Api,
    private val localeProvider: LocaleProvider,
) : ContentBoxRepositoryContract.RemoteDataSource {
    override suspend fun contentBoxes(room: String): List<ContentBox> {
        return api.contentBoxes(room, localeProvider.languageCode).items
    }

    override suspend fun contentBoxesRulesControlled(
        room: String,
        rulesVersion: String,
    ): List<ContentBox> {
        // Same as contentBoxes, but also sends the rules version. The language code is read again
        // on every call, so a locale change applies to the next request.
        return api.contentBoxesRulesControlled(
            room,
            rulesVersion,
            localeProvider.languageCode,
        ).items
    }
}
