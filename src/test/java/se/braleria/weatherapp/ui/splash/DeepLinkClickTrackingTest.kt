/*
 * Checks which screen name a start link is tracked under. It asks SplashUseCase for the user flow
 * of three links and records the tracked events. The recorder is put into Koin before the use case
 * is fetched, and tearDown stops Koin afterwards.
 */
package se.braleria.weatherapp.ui.splash

import android.net.Uri
import analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ConsentStatus2
import app.analytics.ConsentType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.braleria.weatherapp.KlartApplication
import se.braleria.weatherapp.util.analytics.AnalyticsRepository

/** A start link is tracked as a deep-link click under the deep-link screen's name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkClickTrackingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun deepLinkClicksNameTheDeepLinkScreens() {
        // The cast fails unless Robolectric created KlartApplication. GlobalContext and
        // loadKoinModules below need a Koin that is already started.
        RuntimeEnvironment.getApplication() as KlartApplication
        val clicks = mutableListOf<String>()
        val recorder = object : AnalyticsTracker {
            override fun setTrackingEnabled(enabled: Boolean) = Unit
            override fun setConsents(consents: Map<ConsentType, ConsentStatus2>) = Unit
            // Only deep-link clicks are kept, recorded by their screen value.
            override fun trackEvent(event: app.analytics.AnalyticsEvent) {
                if (event is AnalyticsEvent.DeepLinkUrlClick) clicks += event.faScreenValue
            }
        }
        loadKoinModules(module { single { AnalyticsRepository(listOf(recorder), get()) } })
        // Taken after the module is loaded, so it gets the AnalyticsRepository that holds the
        // recorder.
        val useCase = GlobalContext.get().get<SplashUseCase>()

        runBlocking {
            for (path in listOf("/", "/artiklar/", "/artiklar/some-article")) {
                useCase.getUserFlow(Uri.parse("https://www.forecast.example$path"))
            }
        }

        // One click per link, in order: the root, the articles list and one article.
        assertEquals(listOf("start", "articles deep link", "article deep link"), clicks)
    }
}
