/*
 * Fetches the config for a color scheme from the network API by passing the scheme's value, and
 * returns the first item of the response.
 */
package se.braleria.weatherapp.data.repository.config.datasource

import org.koin.core.annotation.Single

import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkContract.Repository.ColorScheme
import se.braleria.weatherapp.data.network.config.Config
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract

@Single(binds = [ConfigRepositoryContract.RemoteDataSource::class])
internal class ConfigRemoteDataSource(private val api: NetworkContract.Api) :
    ConfigRepositoryContract.RemoteDataSource {

    override suspend fun getConfig(scheme: ColorScheme): Config {
        // first() throws if the response has no items.
        return api.config(scheme.value).items.first()
    }

}
