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
import app.survey.SurveyService
import base.BaseBindingFragment as BaseFragment
import app.ui.binding.DayDetailsBinding2 as FragmentDayDetailsBinding
import com.google.android.material.snackbar.Snackbar
import app.header.StickyHeaderDecoration
import keyboard.KeyboardHelper
import impression.DwellTracker
import impression.DwellTracker.DwellRule
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import places.toTrackedPlace
import se.braleria.weatherapp.R
import se.braleria.weatherapp.ui.day.details.adapter.DayDetailsAdapter
import se.braleria.weatherapp.util.remoteconfig.model.DayDetailsComboPromptConfig
import se.braleria.weatherapp.util.ui.recycler.CoordinatorLayoutManager
import surveyevents.SurveyEvent

class DayDetailsFragment : BaseFragment<FragmentDayDetailsBinding>() {

    internal val viewModel: DayDetailsViewModel by viewModel()

    internal val adapter: DayDetailsAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    private val args: DayDetailsFragmentFactory by lazy {
        DayDetailsFragmentFactory.fromBundle(requireArguments())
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

    private var dwellTracker: DwellTracker? = null

    internal lateinit var linearLayoutManager: LinearLayoutManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDayDetailsBinding
        get() = FragmentDayDetailsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        launchViewObservers()
        observeVisibleItems()

        viewModel.load(args.place)

        trackFragmentLifecycle(analyticsRepository) {
            Route.DayDetailsFromDays(args.place.toTrackedPlace())
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dwellTracker = null
    }

    private fun observeVisibleItems() {
        val visibleRange = visibleRangeProvider.visibleItemsRange(binding.dayDetailsRecycler, linearLayoutManager)
        visibleRange
            .flowWithLifecycle(lifecycle)
            .onEach {
                viewModel.onVisibleItemsChanged(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun scrollToTop() {
        linearLayoutManager.scrollToPosition(0)
    }

    internal fun showSurvey(event: String) {
        try {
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
                        if (positionStart == 0) scrollToTop()
                    }
                },
            )
        }

        linearLayoutManager = CoordinatorLayoutManager(context)
        val linearLayoutManager = linearLayoutManager
        binding.dayDetailsRecycler.layoutManager = linearLayoutManager
        binding.dayDetailsRecycler.adapter = adapter

        StickyHeaderDecoration(adapter).attachTo(binding.dayDetailsRecycler)
        runCatching {
            dwellTracker =
                DwellTracker(
                    binding.dayDetailsRecycler,
                    listOf(
                        DwellRule(
                            standard = "mrc",
                            visibleFraction = 0.5F,
                            dwellMillis = 1_000,
                            action = { trackableItem ->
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
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                ScrollToTopFlowObserver(this@DayDetailsFragment),
            )
        }
    }

    internal fun showComboPrompt(config: DayDetailsComboPromptConfig) {
        val snackbar = Snackbar.make(binding.container, config.label, Snackbar.LENGTH_INDEFINITE)

        try {
            val snackbarColor = resourcesProvider.getColorFromAttr(requireContext(), R.attr.klartTooltipText)

            with(snackbar) {
                view.setBackgroundResource(R.drawable.rounded_rectangle_shape_tooltip)
                view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = 5
                view.findViewById<TextView>(R.id.snackbar_action)?.setTypeface(null, Typeface.BOLD)
                setTextColor(snackbarColor)
                setActionTextColor(snackbarColor)
                setAction(config.action) {
                    viewModel.onComboPromptActionClicked()
                }
                duration = config.duration
                show()
            }
        } catch (e: Exception) {
        }
    }
}
