/*
 * Checks that removing one favourite through the use case deletes only that favourite. The test
 * builds a Room database in memory, puts its DAOs behind a CacheRepository, adds two favourites,
 * removes one and reads the result back through the same cache. Koin must be running before the
 * test touches Room, so it starts before each test and stops after each one.
 */
package se.braleria.weatherapp.domain.favourites

import android.app.Application
import app.di.apiModule
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.cache.CacheRepository
import se.braleria.weatherapp.data.cache.KlartDatabase
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.domain.favourites.usecase.RemoveFavoritePlaceUseCase
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.time.TimeProvider

/** Removing a favourite deletes it from Room, and the other favourites stay. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoveFavouriteTest {
    /**
     * Each test instance gets a new, empty in-memory database, so no rows carry over from one test
     * to the next.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), KlartDatabase::class.java).build()
    /**
     * The use case and the assertions share this cache and therefore the same tables. What the
     * removal deletes is what the checks read.
     */
    private val cache = CacheRepository(
        database.placeUIDao(), database.recentDao(), database.favouriteDao(),
        database.reviewDao(), database.visitedDao(), TimeProvider(),
    )

    /**
     * Only the id and the name vary between places. The test tells places apart by their id alone.
     */
    private fun place(id: String) = PlaceUI(
        id = id, weatherId = null, skiReportId = null, swimReportId = null, pollenStationId = null,
        climateId = null, coordinates = 59.33 to 18.07, name = "Place $id", urlizedName = null, region = null,
        urlizedRegion = null, continent = null, country = null, countryCode = "SE", commune = null,
        warningAreas = emptyList(), type = 0, ruleTags = emptyList(), areasIds = emptyList(),
        timezone = "Europe/Stockholm", latitude = 59.33, longitude = 18.07,
    )

    // Room's type converters read the app's Gson through Koin.
    @Before
    fun startGson() {
        startKoin { modules(ApiModule().apiModule()) }
    }

    @After
    fun close() {
        database.close()
        // Stopping Koin clears its global context, so the next test's startKoin starts cleanly.
        stopKoin()
    }

    @Test
    fun removedFavouriteIsGoneAndTheOthersStay() = runBlocking {
        // Two favourites are added so the test can show that the removal touches only the one it
        // names.
        cache.addFavourite(place("1"), FavouriteTuple("1", "Home", 0, 0, 0))
        cache.addFavourite(place("2"), FavouriteTuple("2", "Cabin", 0, 1, 0))

        RemoveFavoritePlaceUseCase(cache, DispatcherProvider()).execute(RemoveFavoritePlaceUseCase.RequestParam("1"))

        assertFalse(cache.isPlaceFavourite("1"))
        assertTrue(cache.isPlaceFavourite("2"))
        // The cache returns the count as a Long, hence 1L: two were added and one was removed.
        assertEquals(1L, cache.countFavourites())
    }
}
