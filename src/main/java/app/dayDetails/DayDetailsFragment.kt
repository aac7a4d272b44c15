/*
 * Shows one day's details as a list. The view model is bound to the launch arguments, and its
 * output reaches a fragment-scoped adapter through observer objects run under the view lifecycle.
 * The RecyclerView, its layout manager, a sticky header decoration and a dwell tracker are set up
 * before any observation starts, because the visible-range code and scroll helpers read the
 * lateinit layout manager. Visible ranges, resume and pause, and clicks flow back to the view
 * model. It answers through events that the fragment turns into navigation, scrolling, dialogs,
 * surveys or a snackbar prompt, and per-view objects are released in onDestroyView so a recreated
 * view starts fresh.
 */
package app.dayDetails

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.recycler.ItemAd
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import app.analytics.trackFragmentLifecycle
import app.navigation.Route
import survey.SurveyService
import app.adsettings.AdSettingsLaunchArgs
import base.BaseBindingFragment as BaseFragment
import app.ui.binding.DayDetailsBinding2 as FragmentDayDetailsBinding
import com.google.android.material.snackbar.Snackbar
import app.header.StickyHeaderDecoration
import keyboard.KeyboardHelper
import impression.DwellTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.day.details.adapter.DayDetailsAdapter
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.navigation.NavigationManager
import se.braleria.weatherapp.util.resources.ResourcesProvider
import se.braleria.weatherapp.util.ui.recycler.CoordinatorLayoutManager
import surveyevents.SurveyEvent

class DayDetailsFragment : BaseFragment<FragmentDayDetailsBinding>() {

    /**
     * Provided by Koin and owned by this fragment's ViewModelStore, so it survives view
     * recreation; the observer classes reach it through this internal property.
     */
    internal val viewModel: DayDetailsViewModel by viewModel()

    /**
     * Resolved once per fragment instance, so it outlives each view; that is why onDestroyView
     * detaches it and unregisters the data observer.
     */
    internal val adapter: DayDetailsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Read lazily on first use; requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val args: DayDetailsLaunchArgs by lazy {
        DayDetailsLaunchArgs.fromBundle(requireArguments())
    }

    private val visibleRangeProvider: KeyboardHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val analyticsRepository: AnalyticsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val surveyService: SurveyService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val resourcesProvider: ResourcesProvider by inject()

    private val navigationManager: NavigationManager by inject()

    private var dwellTracker: DwellTracker? = null

    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    internal lateinit var linearLayoutManager: LinearLayoutManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDayDetailsBinding
        get() = FragmentDayDetailsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: it assigns linearLayoutManager, which observeVisibleItems reads on the
        // next lines and would otherwise fail with an uninitialized-property error.
        setupRecyclerView()
        launchViewObservers()
        observeVisibleItems()

        viewModel.bindDayDetails(args.dayDetailsData)

        // The route is built inside a lambda, so viewModel.analyticsData() is read when the
        // tracker calls it rather than once here.
        trackFragmentLifecycle(analyticsRepository) {
            Route.DayDetailsFromDays(viewModel.analyticsData())
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with hideAd in onPause, so every return to the resumed state calls showAd again.
        viewModel.showAd()
    }

    override fun onPause() {
        super.onPause()
        viewModel.hideAd()
    }

    override fun onDestroyView() {
        // setupRecyclerView registers a new observer on every view creation; unregistering here
        // stops them piling up on the long-lived adapter, where each would call scrollToTop again.
        adapterDataObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        adapterDataObserver = null
        // Detaching the adapter lets it drop its link to this RecyclerView, since the adapter
        // outlives the view.
        binding.dayDetailsRecycler.adapter = null
        super.onDestroyView()
        dwellTracker = null
    }

    private fun observeVisibleItems() {
        // visibleItemsRange yields a flow of ranges for this list; each emission is forwarded to
        // the view model only while the fragment lifecycle is at least STARTED, the default of
        // flowWithLifecycle.
        val visibleRange = visibleRangeProvider.visibleItemsRange(binding.dayDetailsRecycler, linearLayoutManager)
        visibleRange
            .flowWithLifecycle(lifecycle)
            .onEach {
                viewModel.onVisibleRangeChanged(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun scrollToTop() {
        // Brings item 0 into view at once, without a smooth-scroll animation.
        linearLayoutManager.scrollToPosition(0)
    }

    internal fun navigate(launchArgs: LaunchArgs) {
        navigationManager.launch(requireContext(), launchArgs)
    }

    internal fun showAdSettings(creativeId: String?) {
        AdSettingsLaunchArgs(creativeId).showDialog(parentFragmentManager)
    }

    internal fun showSurvey(event: String) {
        try {
            // Any exception from the survey service is logged and swallowed, so a failed survey
            // never reaches the caller.
            surveyService.show(SurveyEvent.Named(event), childFragmentManager)
        } catch (e: Exception) {
            Logger.tag("SurveyService").error("Survey event failed: $e")
        }
    }

    private fun setupRecyclerView() {
        with(adapter) {
            // Keep the list at the top when items are inserted at its start
            registerAdapterDataObserver(
                object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        // Example: three items inserted at position 0 trigger a scroll, while
                        // items inserted at position 4 do not.
                        if (positionStart == 0) scrollToTop()
                    }
                }.also { adapterDataObserver = it },
            )
        }

        // Stored in the lateinit property, which scrollToTop, observeVisibleItems and the scroll
        // observers read later.
        linearLayoutManager = CoordinatorLayoutManager(context)
        val linearLayoutManager = linearLayoutManager
        binding.dayDetailsRecycler.layoutManager = linearLayoutManager
        binding.dayDetailsRecycler.adapter = adapter

        StickyHeaderDecoration(adapter).attachTo(binding.dayDetailsRecycler)
        // runCatching swallows any exception thrown while building the tracker, leaving
        // dwellTracker null and the list working without it. The single rule passes a 0.5
        // threshold and a 1,000 ms duration, and its callback acts only on ItemAd.ViewHolder
        // items, ignoring all others.
        runCatching {
            dwellTracker =
                DwellTracker(
                    binding.dayDetailsRecycler,
                    listOf(
                        DwellTracker.Rule(
                            id = "mrc",
                            threshold = 0.5F,
                            durationMs = 1_000,
                            callback = { trackableItem ->
                                when (trackableItem) {
                                    is ItemAd.ViewHolder -> trackableItem.onAdViewed()
                                }
                            },
                        ),
                    ),
                )
        }
    }

    private fun launchViewObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The observer block starts once the view lifecycle reaches CREATED and is cancelled
            // when the view is destroyed; launch is needed because repeatOnLifecycle suspends
            // until then.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                ScrollToTopFlowObserver(this@DayDetailsFragment),
            )
        }
    }

    internal fun showComboPrompt(config: DayDetailsComboPromptConfig) {
        // Created as indefinite, but duration is replaced by config.duration before show, so the
        // config decides how long the prompt stays.
        val snackbar = Snackbar.make(binding.container, config.label, Snackbar.LENGTH_INDEFINITE)

        // Styling failures are logged instead of thrown; if one occurs before show, the prompt is
        // not displayed at all.
        try {
            val snackbarColor = resourcesProvider.getColorFromAttr(requireContext(), R.attr.klartTooltipText)

            with(snackbar) {
                view.setBackgroundResource(R.drawable.rounded_rectangle_shape_tooltip)
                // The ?. calls skip a view that is not found, and maxLines of 5 lets longer labels
                // wrap.
                view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 5
                view.findViewById<TextView>(R.id.snackbar_action)?.setTypeface(null, Typeface.BOLD)
                setTextColor(snackbarColor)
                setActionTextColor(snackbarColor)
                // Tapping the action forwards to the view model, and Snackbar dismisses itself
                // after an action click.
                setAction(config.action) {
                    viewModel.onComboPromptClick()
                }
                duration = config.duration
                show()
            }
        } catch (e: Exception) {
            Logger.tag("DayDetailsFragment").error("Combo prompt failed: $e")
        }
    }
}
