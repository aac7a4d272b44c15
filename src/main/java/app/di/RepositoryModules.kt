/*
 * Registers the app's repositories, data sources and their shared helpers as Koin definitions, and
 * builds the Module that holds them. defineRepositoryModule runs inside a module { } block, so
 * each single or factory call adds one definition to that Module. Each definition is paired with
 * bind, which makes it resolvable by the contract type as well as by its own type. Nothing is
 * created when the Module is built: each lambda runs only when Koin first resolves its type.
 * Because of this, the order of definitions does not matter, and any get() that has no matching
 * definition fails at resolution time.
 */
@file:JvmName("RepositoryModules")

package app.di

import android.content.SharedPreferences
import index.IndexContract
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import se.braleria.weatherapp.data.cache.CacheContract
import se.braleria.weatherapp.data.cache.CacheRepository
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.cache.reviews.ReviewContract
import se.braleria.weatherapp.data.cache.reviews.ReviewFormatter
import se.braleria.weatherapp.data.cache.reviews.ReviewRepository
import se.braleria.weatherapp.data.di.RepositoryModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkRepository
import se.braleria.weatherapp.data.privacygateway.PrivacyGatewayContract
import se.braleria.weatherapp.data.repository.ads.AdEventRepository
import se.braleria.weatherapp.data.repository.ads.AdEventRepositoryContract
import se.braleria.weatherapp.data.repository.badge.BadgeRepositoryContract
import se.braleria.weatherapp.data.repository.badge.datasource.BadgeInMemoryLocalDataSource
import se.braleria.weatherapp.data.repository.config.ConfigRepository
import se.braleria.weatherapp.data.repository.config.ConfigRepositoryContract
import se.braleria.weatherapp.data.repository.config.datasource.ConfigRemoteDataSource
import se.braleria.weatherapp.data.repository.consent.ConsentRepository
import se.braleria.weatherapp.data.repository.consent.ConsentRepositoryContract
import se.braleria.weatherapp.data.repository.consent.datasource.ObleraMappingDataSource
import se.braleria.weatherapp.data.repository.consent.datasource.TcfDataSource
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepository
import se.braleria.weatherapp.data.repository.contentbox.ContentBoxRepositoryContract
import se.braleria.weatherapp.data.repository.contentbox.datasource.ContentBoxRemoteDataSource
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepository
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.favorite.datasource.FavoriteLocalDataSource
import se.braleria.weatherapp.data.repository.index.IndexRepository
import se.braleria.weatherapp.data.repository.place.PlaceRepository
import se.braleria.weatherapp.data.repository.place.PlaceRepositoryContract
import se.braleria.weatherapp.data.repository.place.datasource.PlaceRemoteDataSource
import se.braleria.weatherapp.data.repository.session.SessionRepository
import se.braleria.weatherapp.data.repository.session.SessionRepositoryContract
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepository
import se.braleria.weatherapp.data.repository.settings.LocalSettingsRepositoryContract
import se.braleria.weatherapp.data.repository.settings.datasource.RoomLocalSettingsDataSource
import se.braleria.weatherapp.data.repository.warning.WarningRepository
import se.braleria.weatherapp.data.repository.warning.WarningRepositoryContract
import se.braleria.weatherapp.data.repository.warning.datasource.WarningLocalDataSource
import se.braleria.weatherapp.data.repository.warning.datasource.WarningRemoteDataSource
import se.braleria.weatherapp.data.repository.weather.WeatherRepository
import se.braleria.weatherapp.data.repository.weather.WeatherRepositoryContract
import se.braleria.weatherapp.data.repository.weather.datasource.WeatherRemoteDataSource

/**
 * Must be called with a Koin Module as receiver, which createDefaultModule supplies through module
 * { }.
 */
private fun Module.defineRepositoryModule() {
    // Created once for each call of this function and captured by every provider lambda below, so
    // all module.provide… calls share this one instance.
    val module = RepositoryModule()

    // A factory, so every injection of CoroutineScope gets a fresh scope from
    // provideCoroutineScope rather than a shared one.
    factory { module.provideCoroutineScope(get(), get()) } bind CoroutineScope::class

    // A single, so all consumers share one SharedPreferences instance, created lazily on first
    // request and kept for the life of the Koin container.
    single { module.provideSharedPreferences(get()) } bind SharedPreferences::class

    // A factory, so each consumer gets its own repository instance, built from five dependencies
    // that Koin resolves by parameter type.
    factory { module.providePrivacyGatewayRepository(get(), get(), get(), get(), get()) } bind PrivacyGatewayContract.Repository::class

    // The local data sources come from RepositoryModule with no arguments, and as singles they are
    // shared by their repository and any other consumer.
    single { module.providePlaceLocalDataSource() } bind PlaceRepositoryContract.LocalDataSource::class

    single { module.provideWeatherLocalSource() } bind WeatherRepositoryContract.LocalDataSource::class

    single { module.provideConfigLocalDataSource() } bind ConfigRepositoryContract.LocalDataSource::class

    // Each get() resolves the constructor parameter at that position by its declared type, so
    // changing a constructor's parameter types changes which definitions are looked up.
    single { CacheRepository(get(), get(), get(), get(), get(), get()) } bind CacheContract.Repository::class

    single { ReviewRepository(get(), get(), get(), get(), get(), get()) } bind ReviewContract.Repository::class

    single { NetworkRepository(get(), get(), get(), get()) } bind NetworkContract.Repository::class

    single { FavoriteRepository(get()) } bind FavoriteRepositoryContract.Repository::class

    single { FavoriteLocalDataSource(get()) } bind FavoriteRepositoryContract.LocalDataSource::class

    single { WarningRepository(get(), get()) } bind WarningRepositoryContract.Repository::class

    single { WarningLocalDataSource(get()) } bind WarningRepositoryContract.LocalDataSource::class

    single { WarningRemoteDataSource(get()) } bind WarningRepositoryContract.RemoteDataSource::class

    // Takes no dependencies; as a single, its contents are shared by every consumer for as long as
    // the Koin container lives.
    single { BadgeInMemoryLocalDataSource() } bind BadgeRepositoryContract.LocalDataSource::class

    single { ConfigRepository(get(), get()) } bind ConfigRepositoryContract.Repository::class

    single { ConfigRemoteDataSource(get()) } bind ConfigRepositoryContract.RemoteDataSource::class

    single { LocalSettingsRepository(get(), get()) } bind LocalSettingsRepositoryContract.Repository::class

    single { RoomLocalSettingsDataSource(get()) } bind LocalSettingsRepositoryContract.LocalDataSource::class

    single { PlaceRepository(get(), get()) } bind PlaceRepositoryContract.Repository::class

    single { PlaceRemoteDataSource(get()) } bind PlaceRepositoryContract.RemoteDataSource::class

    single { ContentBoxRepository(get(), get(), get()) } bind ContentBoxRepositoryContract.Repository::class

    single { ContentBoxRemoteDataSource(get(), get()) } bind ContentBoxRepositoryContract.RemoteDataSource::class

    // Takes no dependencies, and one instance is shared by all consumers.
    single { SessionRepository() } bind SessionRepositoryContract.Repository::class

    // Bound to the top-level IndexContract type instead of a nested Repository interface like the
    // other repositories.
    single { IndexRepository(get(), get()) } bind IndexContract::class

    single { ConsentRepository(get(), get()) } bind ConsentRepositoryContract.Repository::class

    // TcfDataSource takes no dependencies and is bound to the consent data source contract, while
    // ObleraMappingDataSource below is bound to the mapping contract.
    single { TcfDataSource() } bind ConsentRepositoryContract.ConsentDataSource::class

    single { ObleraMappingDataSource(get()) } bind ConsentRepositoryContract.MappingDataSource::class

    single { WeatherRepository(get(), get(), get(), get()) } bind WeatherRepositoryContract.Repository::class

    single { WeatherRemoteDataSource(get()) } bind WeatherRepositoryContract.RemoteDataSource::class

    single { AdEventRepository() } bind AdEventRepositoryContract.AdEventRepository::class

    // A factory, so each consumer gets a new formatter built from three resolved dependencies.
    factory { ReviewFormatter(get(), get(), get()) } bind ReviewContract.Formatter::class

    // Has no bind, so it can only be resolved by its own class type RecentUseCase; each resolution
    // creates a new instance.
    factory { RecentUseCase(get(), get(), get()) }
}

/**
 * Each call builds a new Module through createDefaultModule, and that Module's definitions call
 * the RepositoryModule created inside defineRepositoryModule.
 */
fun RepositoryModule.createRepositoryModule(): Module = createDefaultModule()

/**
 * module { } creates an empty Module and runs defineRepositoryModule with it as receiver, which
 * fills it with the definitions above.
 */
private fun createDefaultModule(): Module = module { defineRepositoryModule() }
