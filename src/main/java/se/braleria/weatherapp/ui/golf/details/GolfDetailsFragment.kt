/*
 * Shows a golf place's detail screen as a main list with a sticky header plus a separate sponsor
 * list, both fed by a view model built from the launch arguments stored in the fragment's Bundle.
 * onCreate registers lifecycle analytics. onViewCreated wires both RecyclerViews first, then
 * collects the view model's state and effect flows while the view is at least started. Each
 * WeatherComboState is rendered by switching the error view, main list and sponsor list on or off.
 * Effects either navigate or open the ad settings dialog.
 */
package se.braleria.weatherapp.ui.golf.details

import app.adsettings.AdSettingsLaunchArgs
import app.analytics.AnalyticsEvent
import app.navigation.Route
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toPlaceData
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment as BaseFragment
import yj.ComboEffect
import yj.WeatherComboState
import app.header.StickyHeaderDecoration
import impression.ViewOnceTracker
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.binding.GolfDetailsBinding as FragmentGolfDetailsBinding
import se.braleria.weatherapp.ui.golf.details.adapter.GolfDetailsAdapter
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import app.userflow.putParcelableArg
import app.userflow.utmArgsOrNull
import golf.details.viewmodel.GolfDetailsViewModel

class GolfDetailsFragment : BaseFragment<FragmentGolfDetailsBinding>() {
    /**
     * Lazy, so the arguments are read on first use rather than at construction. The value is null
     * when there are no arguments, the key is absent or the stored object has another type.
     */
    private val launchArgs: GolfDetailsLaunchArgs? by lazy { parseLaunchArgs() }

    /**
     * The launch args, possibly null, are handed to the view model as its creation parameter.
     */
    private val viewModel: GolfDetailsViewModel by viewModel {
        parametersOf(launchArgs)
    }
    private val golfAdapter: GolfDetailsAdapter by inject()
    private val sponsorAdapter: SponsorAdapter by inject()
    private val sponsorViewModel: AnalyticsRepository2 by inject()
    private var scrollToTopObserver: ScrollToTopObserver? = null

    @Suppress("DEPRECATION")
    private fun parseLaunchArgs(): GolfDetailsLaunchArgs? =
        arguments?.let {
            // From API 33 the typed getParcelable is used. Older versions fall back to the untyped
            // call with a safe cast, which is why deprecation is suppressed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("screen_args", GolfDetailsLaunchArgs::class.java)
            } else {
                it.getParcelable("screen_args") as? GolfDetailsLaunchArgs
            }
        }

    /**
     * Each part of the destination is null when the launch args, or the field it comes from, are
     * missing.
     */
    private fun buildHostArgs(): AnalyticsEvent {
        val place = launchArgs?.place?.toPlaceData()
        val utm = launchArgs?.source?.utmArgsOrNull()?.toUtmData()
        return Route.GolfDetails(
            place = place,
            utm = utm,
        )
    }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentGolfDetailsBinding =
        FragmentGolfDetailsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A function reference is passed, so the event is built when the tracker calls it, not
        // here.
        trackFragmentLifecycle(sponsorViewModel, ::buildHostArgs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters must be attached before observeState starts submitting lists to them.
        setupRecyclers()
        observeState()
        setupSponsorList()
    }

    override fun onDestroyView() {
        scrollToTopObserver?.let { golfAdapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        super.onDestroyView()
    }

    private fun setupSponsorList() {
        // Only holders of type SponsorItem.ViewHolder with a non-null sponsorUI are reported as
        // impressions; any other item is ignored.
        ViewOnceTracker(binding.golfSponsorRecyclerView) { item ->
            (item as? SponsorItem.ViewHolder)?.sponsorUI?.let {
                viewModel.sponsorImpressionHandler(it)
            }
        }
    }


    private fun setupRecyclers() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = golfAdapter
            val headerDecoration = StickyHeaderDecoration(golfAdapter)
            headerDecoration.attachTo(this)
            // This observer keeps the list at the top when new rows arrive at its start.
            val observer = ScrollToTopObserver(this)
            scrollToTopObserver = observer
            this.adapter?.registerAdapterDataObserver(
                observer,
            )

        }
        binding.golfSponsorRecyclerView.apply {
            // The sponsor list holds zero or one item, so its size may change with its content.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = sponsorAdapter
        }
    }

    private fun observeState() = with(viewLifecycleOwner) {
        lifecycleScope.launch {
            // Children are cancelled when the view drops below STARTED and relaunched on return,
            // so syncPlaceDetails runs again on every restart. The three children run
            // concurrently.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.syncPlaceDetails()
                }
                launch {
                    viewModel.state.collect {
                        render(it)
                    }
                }
                launch {
                    viewModel.adsFlow.collect { state ->
                        when (state) {
                            is ComboEffect.Launch -> state.launchArgs.launch(requireContext())
                            is ComboEffect.ShowAdSettings -> AdSettingsLaunchArgs(state.creativeId)
                                .showDialog(childFragmentManager)
                        }
                    }
                }
            }
        }
    }

    private fun showSponsors(sponsor: SponsorItem?) {
        // The result is empty for a null sponsor and has one element otherwise, and the list is
        // hidden when it is empty.
        val sponsors = listOfNotNull(sponsor)
        sponsorAdapter.submitList(sponsors)
        binding.golfSponsorRecyclerView.isVisible = sponsors.isNotEmpty()
    }

    private fun showTitle(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    private fun render(state: WeatherComboState) {
        val errorView = binding.golfDetailsError.root
        val recyclerView = binding.recyclerView
        val sponsorRecyclerView = binding.golfSponsorRecyclerView
        when (state) {
            WeatherComboState.GeneralError -> {
                errorView.isVisible = true
                recyclerView.isVisible = false
                sponsorRecyclerView.isVisible = false
                // The listener is set again on each error render, and the result of a retry comes
                // back through the state flow.
                binding.golfDetailsError.tryAgainButton.setOnClickListener {
                    viewModel.syncPlaceDetails()
                }
            }
            is WeatherComboState.Initial -> {
                errorView.isVisible = false
                recyclerView.isVisible = true
                sponsorRecyclerView.isVisible = false
                // The Initial state shows items without a header and keeps sponsors hidden.
                golfAdapter.submitList(state.items, itemsHeader = null)
            }
            is WeatherComboState.Ready -> {
                errorView.isVisible = false
                recyclerView.isVisible = true
                // This must come before showSponsors, which hides the list again when
                // state.sponsor is null.
                sponsorRecyclerView.isVisible = true
                state.headingText?.let(::showTitle)
                showSponsors(state.sponsor)
                golfAdapter.submitList(state.items, itemsHeader = state.itemsHeader)
            }
        }
    }

    private class ScrollToTopObserver(
        private val recyclerView: RecyclerView,
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Only insertions at the start scroll. For example, 5 items inserted at position 0
            // scroll to the top, while 5 inserted at position 10 leave the scroll position alone.
            if (positionStart == 0) {
                recyclerView.layoutManager?.scrollToPosition(0)
            }
        }
    }

    companion object {
        fun newInstance(args: GolfDetailsLaunchArgs?): Fragment =
            GolfDetailsFragment().apply {
                arguments = Bundle().apply {
                    // With null args the Bundle stays empty, so parseLaunchArgs later returns
                    // null.
                    if (args != null) {
                        putParcelableArg(args)
                    }
                }
            }
    }
}
