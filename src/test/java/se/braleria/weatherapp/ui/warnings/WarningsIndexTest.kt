/*
 * Builds the warnings pipeline by hand over the rule's database and the app's network client. The
 * app's Koin API module supplies the client, and a WarningRepository joins a local source on the
 * rule's warnings DAO with a remote source. Each pass runs the sync use case with a fixed location
 * answer, reads the first emission of the observe use case and maps its warnings to rows. Both the
 * no-location pass and the located pass share one repository and database. Koin is started inside
 * the test and stopped after it, so its global context does not outlive the test.
 */
package se.braleria.weatherapp.ui.warnings

import android.app.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import locationitems.LocationButtonItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.After
import app.di.apiModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import app.favoriteplace.FavoritePlace
import se.braleria.weatherapp.data.repository.favorite.FavoriteRepositoryContract
import se.braleria.weatherapp.data.repository.warning.WarningRepository
import se.braleria.weatherapp.data.repository.warning.datasource.WarningLocalDataSource
import se.braleria.weatherapp.data.repository.warning.datasource.WarningRemoteDataSource
import se.braleria.weatherapp.domain.warning.usecase.ObserveWarningsUseCase
import se.braleria.weatherapp.domain.warning.usecase.SyncWarningsUseCase
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.location.LocationProvider
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult
import ski.mountainvalley.items.MountainValleyItemMapper
import warnings.ItemHeader

/** Warnings index: without a location the first section asks to share it; with one it lists that position's warnings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WarningsIndexTest {

    /**
     * A per-test rule, so a new instance wraps each test method; it supplies the database whose
     * warnings DAO backs the repository.
     */
    @get:Rule
    val server = LocalServerRule()

    /**
     * Stops the global Koin context the test started, so the next test's startKoin does not fail
     * on a context that is already running.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Answers every one-shot location request with the fixed result and never emits a last known
     * location, so the sync sees exactly the case under test.
     */
    private class FixedLocation(private val result: LocationResult) : LocationProvider {
        override fun observeLastKnownLocation(): Flow<LocationResult> = emptyFlow()
        override suspend fun syncCurrentLocation(): LocationResult = result
        override suspend fun getCurrentLocation(p0: Boolean): LocationResult = result
    }

    /**
     * Favourites repository with no places: the stream emits nothing, lookups return null and the
     * list is empty, so favourites contribute nothing to the sync.
     */
    private object NoFavourites : FavoriteRepositoryContract.Repository {
        override fun getFavoritePlacesStream(): Flow<List<FavoritePlace>> = emptyFlow()
        override suspend fun getFavoritePlace(str: String): FavoritePlace? = null
        override suspend fun listFavoritePlaces(): List<FavoritePlace> = emptyList()
    }

    @Test
    fun locationPromptUntilALocationIsKnown() = runBlocking {
        // The Room converters take the app's Gson from Koin, as the app's API module provides it.
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ApiModule().apiModule()) }
        // Resolved from the context started just above; this must come after startKoin, which
        // registers the module that provides it.
        val api = KoinJavaComponent.get<NetworkContract.AppApi>(NetworkContract.AppApi::class.java)
        val repository = WarningRepository(WarningLocalDataSource(server.database.warningsDao()), WarningRemoteDataSource(api))
        val favourites = NoFavourites
        // Counts calls to the mapper's location prompt callback; clicking the prompt row must
        // raise it by exactly one.
        var prompts = 0
        val mapper = MountainValleyItemMapper(onLocationPromptClick = { prompts++ })

        // Runs a full sync with the given location, then maps the first emitted warnings; the
        // sync's own result is dropped by let. Each call builds new use cases but keeps the shared
        // repository, so the second pass reads what the second sync stored.
        suspend fun rowsWith(location: LocationResult) = SyncWarningsUseCase(repository, favourites, FixedLocation(location), DispatcherProvider())
            .execute().let { mapper.buildWarningItems(ObserveWarningsUseCase(repository, DispatcherProvider()).execute().first().warnings, false) }

        // Without a location, row 0 must be the position header asking to share the location and
        // row 1 the prompt button; the cast fails if anything else is there.
        val withoutLocation = rowsWith(LocationResult.Unavailable)
        assertEquals(ItemHeader("Your position", "Share your location to see local warnings."), withoutLocation[0])
        val prompt = withoutLocation[1] as LocationButtonItem
        prompt.onClick()
        assertEquals(1, prompts)

        // With a found position, no prompt button may remain, and the rows built from that point's
        // warnings hold at least three headers.
        val withLocation = rowsWith(LocationResult.Found(59.33, 18.06))
        assertTrue(withLocation.none { it is LocationButtonItem })
        assertTrue(withLocation.count { it is ItemHeader } >= 3)
    }
}
