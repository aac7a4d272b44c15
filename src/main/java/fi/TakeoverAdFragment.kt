/*
 * Shows a full-screen takeover ad and hands control back through the shared view model once the ad
 * is dismissed or cannot be shown. observeAds collects ads from viewModel.takeoverColdFlowFlow and loads
 * each one into the banner. The listener then either sizes and shows the ad or closes the
 * takeover. showTakeover and closeTakeover switch the back-press callback on and off, so back
 * dismisses the ad only while it is visible. adCreativeId is set when an ad loads and is passed on
 * when the info area is tapped.
 */
package fi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ad.recycler.AdType
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.navigation.ContentItem
import app.navigation.UiEvent
import com.appnexus.opensdk.BannerAdView
import com.appnexus.opensdk.ResultCode
import kotlinx.coroutines.launch
import base.BaseBindingFragment as BindingFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import se.braleria.weatherapp.util.error.ErrorReporter as ErrorReporter2
import se.braleria.weatherapp.ui.ads.AdView
import app.adsettings.AdSettingsLaunchArgs
import app.util2.isWideBannerCreative
import app.weather.ui.ForecastViewModel
import app.ui.binding.TakeoverAdBinding

class TakeoverAdFragment : BindingFragment<TakeoverAdBinding>() {
    private val viewModel by activityViewModel<ForecastViewModel>()
    private val analytics by inject<AnalyticsRepository2>()
    private val errorLogger by inject<ErrorReporter2>()
    /**
     * Stays null until an ad loads, or when the response carries no creative id; onInfoClicked
     * passes it along even when null.
     */
    private var adCreativeId: String? = null
    /**
     * Starts disabled and is switched only by showTakeover and closeTakeover, so this fragment
     * takes back presses only while an ad is on screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeTakeover()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner here, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroyView() {
        // Failures while destroying the ad are swallowed, so super.onDestroyView always runs.
        runCatching {
            binding.takeoverAdBanner.destroy()
        }
        super.onDestroyView()
    }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> TakeoverAdBinding =
        TakeoverAdBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindAdView()
        observeAds()
    }

    private fun bindAdView() {
        binding.takeoverAdBanner.setAdSize(AdType.Takeover)
        binding.takeoverAdBanner.setAdListener(object : AdListenerAdapter() {
            override fun onAdLoaded(adView: com.appnexus.opensdk.AdView?) {
                // A missing view is treated like a failed load.
                if (adView == null) {
                    closeTakeover()
                    return
                }
                adCreativeId = adView.adResponseInfo?.creativeId
                if (adView.isWideBannerCreative) {
                    closeTakeover()
                } else {
                    // For example, an 800 px root with a 56 px toolbar gives 744; if reading
                    // either height throws, 0 is used.
                    val height = try {
                        // Leave room for the toolbar content.
                        binding.root.height - binding.takeoverAdToolbar.height
                    } catch (t: Exception) {
                        0
                    }
                    // Any failure while resizing or showing is logged and the takeover is closed,
                    // so the ad is not left half shown.
                    try {
                        binding.takeoverAdBanner.setBannerHeight(height)
                        showTakeover()
                    } catch (e: Exception) {
                        errorLogger.report(e)
                        closeTakeover()
                    }
                }
            }

            override fun onAdRequestFailed(adView: com.appnexus.opensdk.AdView, resultCode: ResultCode) {
                closeTakeover()
            }

            // Acts only when the first child is a BannerAdView: that view takes the given height,
            // and its first child, taken as a WebView, is set to fill it.
            private fun AdView.setBannerHeight(height: Int) {
                try {
                    (children.firstOrNull() as? BannerAdView)
                        ?.let { bannerAdView ->
                            val webView = (bannerAdView.children.firstOrNull() as WebView?)
                            bannerAdView.layoutParams?.height = height
                            // Stretch webview to fill the banner
                            if (webView != null) {
                                webView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                                webView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                                webView.requestLayout()
                            }
                        }
                } catch (e: Exception) {
                    // Resizing is best effort; failures are ignored.
                }
            }
        })
        binding.takeoverAdTextLabel.setOnClickListener {
            onCloseClicked(it)
        }
        binding.takeoverAdSettingsLayout.root.setOnClickListener {
            onInfoClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        analytics.trackEvent(UiEvent.TakeoverSkipButton)
        closeTakeover()
    }

    private fun onInfoClicked(view: View) {
        AdSettingsLaunchArgs(adCreativeId).showDialog(parentFragmentManager)
    }

    private fun observeAds() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view lifecycle reaches CREATED and stops when it
            // falls below that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.takeoverColdFlowFlow.collect {
                        binding.takeoverAdBanner.loadAd(it)
                    }
                }
            }
        }
    }

    private fun closeTakeover() {
        // Back handling is turned off before signalling the view model, so a closed ad no longer
        // takes back presses.
        backPressCallback.isEnabled = false
        viewModel.emitTakeoverReady()
    }

    private fun showTakeover() {
        backPressCallback.isEnabled = true
        viewModel.clearTakeover()
        analytics.trackEvent(ContentItem.Empty)
    }
}
