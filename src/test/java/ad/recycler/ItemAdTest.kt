/*
 * Builds an ad row under Robolectric from AdData with a forced creative id, binds it to a real
 * AdItemBinding holder and records what it sends on its event flow. Binding shows only the
 * placeholder. Running the main looper lets the load finish, so the banner and settings label show
 * and the placeholder hides. The recorded events must be a loading start followed by a rendered
 * finish with the creative id. A click on the cogwheel must then send that id as a settings event.
 */
package ad.recycler

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.adplacement.AdPlacement
import app.ui.binding.AdItemBinding
import events.AdEventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import recycler.AdLoadType
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.ads.impression.AdImpression
import se.braleria.weatherapp.util.ads.keywords.Keyword
import se.braleria.weatherapp.util.error.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import extras.LibraryExtrasInitializer
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.time.TimeProvider

/**
 * An ad slot in a list: it loads its AdData (with the forced creative id) into the ad view; the filled ad shows with
 * its settings label, is reported rendered with its creative, and the label hands that creative to the ad settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemAdTest {

    @Test
    fun filledAdShowsWithItsSettingsLabelAndHandsOnItsCreative() {
        val app = RuntimeEnvironment.getApplication()
        LibraryExtrasInitializer().initialize(app)
        val binding = AdItemBinding.inflate(LayoutInflater.from(app), FrameLayout(app), false)
        val holder = ItemAd.ViewHolder(binding, ResourcesProvider(app), TimeProvider(), ErrorReporter(FirebaseCrashlytics.getInstance()))
        val placement = AdPlacement.ForecastTop
        // The last argument, 4711, is the creative id that the test later expects back as the
        // string "4711" in the rendered impression and in the settings click.
        val adData = AdData(AdImpression(placement.value), AdType.Banner, 9943, placement.value, listOf(Keyword("section", "days")), 4711)
        val events = AdEventFlow<Any>()
        val received = mutableListOf<Any>()
        // Unconfined runs the collector on the calling thread until it first suspends, so it is
        // already subscribed before the item binds and no event sent during the test is missed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { events.flow.collect { received += it } }
        val item = ItemAd(adData, events, AdLoadType.Load)

        assertEquals(R.layout.item_ad_top, item.layoutRes)
        item.bindViewHolder(holder)
        // Before any queued main-looper work runs, the freshly bound row shows only its
        // placeholder.
        assertEquals(View.VISIBLE, binding.placeholder.visibility)
        // Running the queued main-looper work is what lets the ad load complete and render, so
        // everything asserted below depends on this step.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AdLoadType.Loaded, item.bindAction)
        assertEquals(View.VISIBLE, binding.adBanner.visibility)
        assertEquals(View.GONE, binding.placeholder.visibility)
        assertEquals(View.VISIBLE, binding.settingsLayout.visibility)
        // The first two recorded events must be the loading start and then the loading finish, in
        // that order.
        val started = received[0] as AdEvent.LoadingStarted
        val finished = received[1] as AdEvent.LoadingFinished
        assertEquals(AdImpression.AdStatus.Loading, started.adImpressionData.adStatus)
        assertEquals(AdImpression.AdStatus.Rendered, finished.adImpressionData.adStatus)
        assertEquals(AdLayout.Regular, finished.adImpressionData.adFormat)
        assertEquals("4711", finished.adImpressionData.adCreativeId)

        binding.cogwheelIcon.performClick()
        // Cancelling after the click stops the collector, and received.last() is then the settings
        // event carrying the creative id.
        scope.cancel()
        assertEquals(AdEvent.SettingsClicked("4711"), received.last())
    }
}
