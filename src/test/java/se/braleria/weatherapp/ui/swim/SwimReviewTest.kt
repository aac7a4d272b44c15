/*
 * Wires the review path by hand instead of through an activity: Koin is started with the api and
 * core modules to supply the repositories' remaining dependencies, the Room database comes from
 * the rule in memory, and review settings come from shared preferences. The test sends one report
 * for place 2001 through SwimReviewUseCase, reads it back from the cache and from the merge with
 * the server's reviews, checks that place 2005 has none, and checks that a second report is
 * refused. Koin is stopped after each test because startKoin here is global.
 */
package se.braleria.weatherapp.ui.swim

import android.app.Application
import android.content.Context
import app.di.apiModule
import app.di.coreModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.braleria.weatherapp.data.cache.CacheRepository
import se.braleria.weatherapp.data.cache.reviews.ReviewRepository
import se.braleria.weatherapp.data.di.ApiModule
import se.braleria.weatherapp.data.network.NetworkContract
import se.braleria.weatherapp.data.network.NetworkRepository
import se.braleria.weatherapp.ui.swim.review.SwimReviewUseCase
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import se.braleria.weatherapp.util.locale.LocaleProvider
import se.braleria.weatherapp.util.settings.ReviewSettingsRepository
import se.braleria.weatherapp.util.time.TimeProvider

/** Reporting the water temperature posts the review to the server and keeps it in Room; the place's reviews show it after. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwimReviewTest {

    /**
     * A per-test rule, so each test gets its own server process and a fresh in-memory database.
     */
    @get:Rule
    val server = LocalServerRule()

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun postedReviewIsKeptAndShownForItsPlaceOnly() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The plain Application does not start Koin, so this startKoin is the only one; the
        // koin.get() calls below are resolved by their parameter types.
        val koin = startKoin { androidContext(app); modules(ApiModule().apiModule(), coreModule()) }.koin
        val db = server.database
        val network = NetworkRepository(koin.get(), koin.get(), koin.get(), LocaleProvider())
        val cache = CacheRepository(db.placeUIDao(), db.recentDao(), db.favouriteDao(), db.reviewDao(), db.visitedDao(), TimeProvider())
        val settings = ReviewSettingsRepository(app.getSharedPreferences("reviews", Context.MODE_PRIVATE))
        val reviews = ReviewRepository(network, settings, koin.get(), koin.get(), koin.get(), cache)
        val swim = NetworkContract.PlaceCategory.Swim

        // Before any report no review date is stored, so adding is allowed; after sendReview it
        // must turn false.
        assertTrue(reviews.canAddReview(swim))
        val sent = SwimReviewUseCase(network, reviews, DispatcherProvider()).sendReview("21", "2001", "Anna")

        // Reads only Room: the cached list must hold exactly the one report, with the value and
        // reporter that were sent.
        val cached = reviews.getCachedReviewsForPlace("2001")
        assertEquals(listOf("21"), cached.single().reviewValues)
        assertEquals("Anna", cached.single().reporter)
        // The merge combines the server's reviews for the place with the cached ones; the first
        // item shown must be the sent review, matched by its datetime.
        val shown = reviews.getApiAndCacheMergedReviews(network.allReviews("2001", swim), cached)
        assertEquals(sent.datetime, shown.first().datetime)
        assertEquals(listOf("21"), shown.first().reviewValues)
        // Cached reviews are looked up by place id, so another place's list stays empty.
        assertTrue(reviews.getCachedReviewsForPlace("2005").isEmpty())
        // A second report waits: the user's review date was stored.
        assertTrue(!reviews.canAddReview(swim))
    }
}
