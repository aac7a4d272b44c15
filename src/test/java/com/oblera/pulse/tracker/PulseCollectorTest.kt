package com.oblera.pulse.tracker

import android.os.Looper
import android.view.View
import com.oblera.pulse.tracker.internal.Engine
import java.net.URL
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.braleria.weatherapp.ui.splash.SplashActivity
import se.braleria.weatherapp.ui.warnings.LocalServerRule

/** The tracker stores the launch event the app tracks, with the consents given, and sends it to the local server's collector. */
@RunWith(RobolectricTestRunner::class)
class PulseCollectorTest {

    companion object {
        @JvmField @ClassRule val server = LocalServerRule()

        // The tracker's engine is one a process; the suite's JVM still holds an earlier test's, set up for its server.
        @JvmField @ClassRule val newEngine = object : ExternalResource() {
            override fun before() = Engine::class.java.getDeclaredField("instance").run { isAccessible = true; set(null, null) }
        }
    }

    private val controller by lazy { Robolectric.buildActivity(SplashActivity::class.java).setup() }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        stopKoin()
    }

    /** The first event that reaches the collector once the app is launched and consent is given. */
    private fun launchEvent(): JSONObject {
        // The first launch of the process asks for consent; accepting it turns tracking on.
        controller.get().findViewById<View>(android.R.id.button1)?.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        fun received() = JSONObject(URL(System.getProperty("weatherapp.server") + "_events").readText()).getJSONArray("events")
        // The tracker sends what it stored when its dispatch interval (two minutes) has passed.
        while (received().length() == 0) {
            check(System.currentTimeMillis() < deadline) { "nothing reached the collector" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(50)
        }
        return received().getJSONObject(0).getJSONObject("event")
    }

    @Test
    fun launchEventReachesTheCollector() {
        val event = launchEvent()
        assertEquals("Launch", event.getString("@type"))
        assertEquals("accepted", event.getJSONObject("consents").getJSONObject("purposes").getJSONObject("CMP_ANALYTICS").getString("status"))
    }

    /** The launch event reaches the collector naming the app as its application: its label and its sdrn id. */
    @Test
    fun launchEventNamesTheApplication() {
        val application = launchEvent().getJSONObject("application")
        assertEquals("Weather", application.getString("name"))
        assertEquals("sdrn:oblera:application:se.braleria.weatherapp:0:Weather", application.getString("@id"))
    }
}
