/*
 * Checks that an ad request from the app's ad item reaches the ad SDK's telemetry and is posted to
 * the local server. The test marks the session as sampled, starts a telemetry session, binds an
 * ItemAd to a newly inflated view holder, then polls the server's recorded events for one carrying
 * the request's placement id. tearDown puts back the sampling flag and the session singleton, so
 * later tests in the same JVM do not start with this test's sampled session.
 */
package com.appnexus.opensdk.telemetry

import android.view.LayoutInflater
import android.widget.FrameLayout
import ad.recycler.AdData
import ad.recycler.AdType
import ad.recycler.ItemAd
import app.adplacement.AdPlacement
import app.ui.binding.AdItemBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import events.AdEventFlow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import recycler.AdLoadType
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.ui.warnings.LocalServerRule
import se.braleria.weatherapp.ui.warnings.waitFor
import se.braleria.weatherapp.util.error.ErrorReporter
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider
import java.net.URL

/** The ad SDK's telemetry: in a session sampled at SDK init, an ad request of the app posts an adServerRequest event. */
@RunWith(RobolectricTestRunner::class)
class TelemetryTest {

    /**
     * One server serves the whole class; its base URL is read below from the weatherapp.server
     * system property.
     */
    companion object {
        @JvmField @ClassRule
        val server = LocalServerRule()
    }

    @After
    fun tearDown() {
        // Both are static state that outlives the test, so they are put back here along with Koin.
        TelemetryManager.selectedForTracking = false
        SessionTelemetryData.instance = null
        stopKoin()
    }

    @Test
    fun sampledSessionPostsTheAdRequestToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The app's SDK init sampled this session (the 1 in 1000 branch of TelemetryManager.init).
        TelemetryManager.selectedForTracking = true
        // Must come after the flag; the session opened here supplies the sessionUuid that the
        // posted event is checked against.
        TelemetryManager.initTelemetrySession(app)
        val binding = AdItemBinding.inflate(LayoutInflater.from(app), FrameLayout(app), false)
        val holder = ItemAd.ViewHolder(binding, ResourcesProvider(app), TimeProvider(), ErrorReporter(FirebaseCrashlytics.getInstance()))
        val placement = AdPlacement.ForecastTop.value
        // Binding the holder is what issues the ad request; the placement id is reused below as
        // the key for finding the posted event.
        ItemAd(AdData(AdImpression(placement), AdType.Banner, 9943, placement, emptyList(), null), AdEventFlow<Any>(), AdLoadType.Load)
            .bindViewHolder(holder)

        var posted: JSONObject? = null
        waitFor("telemetry posted") {
            val events = JSONObject(URL(System.getProperty("weatherapp.server") + "_events").readText()).getJSONArray("events")
            // The server may hold other events, so only one whose placementId equals this
            // placement counts; null keeps waitFor polling.
            posted = (0 until events.length()).map { events.getJSONObject(it).getJSONObject("event") }.firstOrNull { it.optString("placementId") == placement }
            posted != null
        }
        assertEquals("adServerRequest", posted!!.getString("type"))
        // Ties the posted event to the session started above.
        assertEquals(TelemetryManager.sessionUuid, posted!!.getString("sessionUuid"))
    }
}
