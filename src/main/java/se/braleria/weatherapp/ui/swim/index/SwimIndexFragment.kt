/*
 * Shows the swim index screen: a search field above a swipeable list, at most one sponsor row, a
 * loading placeholder, and an error view with retry. Launch args travel in the fragment Bundle and
 * are handed to the view model. The view model's ListState flow drives render while the view is at
 * least started. Typed queries and search results go from the search field to the view model
 * through small collector classes, and a main-thread Handler delays the search progress indicator.
 * Listeners and observers added in onViewCreated are removed again in onDestroyView.
 */
package se.braleria.weatherapp.ui.swim.index

import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment as BaseFragment
import impression.ViewOnceTracker
import app.list.items.ItemPlace
import keyboard.KeyboardHelper
import kotlinx.coroutines.launch
import app.userflow.putParcelableArg
import app.userflow.utmArgsOrNull
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation.Route
import se.braleria.weatherapp.R
import app.ui.binding.FragmentSwimIndexBinding
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.ui.swim.index.adapter.SwimIndexAdapter
import se.braleria.weatherapp.util.search.SearchQueryProvider
import app.search.bindSearchField
import app.search.swipe.SwipeToDeleteCallback as PlaceSuggestionHelper
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.util2.showTooltip
import app.swim.index.SwimIndexViewModel
import app.feed.ListState
import app.feed.toFlatItem

class SwimIndexFragment : BaseFragment<FragmentSwimIndexBinding>() {
    companion object {
        /**
         * Wraps the args in a new arguments Bundle so they are restored with the fragment;
         * launchArgs reads them back through fromBundle.
         */
        fun newInstance(args: SwimIndexLaunchArgs): Fragment {
            return SwimIndexFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArg(args)
                }
            }
        }

        /**
         * Never returns null: a null Bundle, a missing screen_args entry or a Parcelable of
         * another type all fall back to a default SwimIndexLaunchArgs().
         */
        fun fromBundle(bundle: Bundle?): SwimIndexLaunchArgs {
            if (bundle != null) {
                // API 33 added the class-typed getParcelable; older releases use the untyped call
                // with a safe cast, which yields null instead of throwing on a wrong type.
                val args = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("screen_args", SwimIndexLaunchArgs::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("screen_args") as? SwimIndexLaunchArgs
                }
                if (args != null) {
                    return args
                }
            }
            return SwimIndexLaunchArgs()
        }
    }

    /**
     * Lazy so arguments is read on first use rather than during construction; the same instance
     * then feeds the view model parameters and the analytics screen view.
     */
    private val launchArgs by lazy { fromBundle(arguments) }

    override val bindingInflater get(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSwimIndexBinding =
        FragmentSwimIndexBinding::inflate

    /**
     * parametersOf passes launchArgs to the Koin definition that builds the view model; the
     * collector classes reach the view model through this internal property.
     */
    internal val viewModel: SwimIndexViewModel by viewModel {
        parametersOf(launchArgs)
    }

    private val keyboardHelper: KeyboardHelper by inject()

    private val swimIndexAdapter: SwimIndexAdapter by inject()

    private val sponsorAdapter: SponsorAdapter by inject()

    internal val searchQueryProvider: SearchQueryProvider by inject()

    private val resourcesProvider: ResourcesProvider by inject()

    private val analyticsRepository: AnalyticsRepository2 by inject()

    /**
     * Non-null only while a delayed progress display is pending; cancelHintDelay clears it.
     */
    private var hintHandler: Handler? = null

    // Cancels a pending delayed display of the search progress indicator
    private fun cancelHintDelay() {
        // Passing null removes every callback and message this handler has queued, which here is
        // the pending showDelayedProgress.
        hintHandler?.removeCallbacksAndMessages(null)
        hintHandler = null
    }

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first built in
     * setupRecyclerViews.
     */
    private val placeSuggestionHelper: PlaceSuggestionHelper by lazy {
        // The delete callback gets the swiped adapter position; getOrNull yields null for an
        // out-of-range position, and only place rows clear a recent place.
        PlaceSuggestionHelper(
            requireContext(),
            { position ->
                val deletedItem = swimIndexAdapter.currentList.getOrNull(position)
                if (deletedItem is ItemPlace) {
                    viewModel.clearRecentPlace(deletedItem.toFlatItem())
                }
            }
        )
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Hides the keyboard only when the user starts dragging, not on settling or
            // programmatic scrolls; view?.findFocus() may be null once the view is gone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                keyboardHelper.hideSoftKeyboard(view?.findFocus())
            }
        }
    }

    /**
     * Registered on swimIndexAdapter in setupRecyclerViews and unregistered in onDestroyView; the
     * adapter is a fragment field, so without that step it would keep calling into a destroyed
     * view.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Scroll after insert
            if (positionStart == 0) {
                // Only inserts at the top scroll back to position 0, so new leading rows come into
                // view; inserts further down leave the scroll position alone.
                try {
                    binding.recyclerView.layoutManager?.scrollToPosition(0)
                } catch (e: Exception) {
                    // Ignore if fragment has already been destroyed
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Track the screen view, with UTM data from the launch args when present.
        trackFragmentLifecycle(analyticsRepository) {
            Route.SwimIndex(launchArgs.source.utmArgsOrNull()?.toUtmData())
        }
    }

    override fun onDestroyView() {
        // Undoes what setupRecyclerViews and showSearchProgress added before super.onDestroyView
        // runs, so no callback outlives this view.
        swimIndexAdapter.unregisterAdapterDataObserver(adapterDataObserver)

        cancelHintDelay()

        binding.recyclerView.removeOnScrollListener(scrollListener)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are attached before the view state is collected, so the first render submits
        // lists to recycler views that are already wired.
        setupRecyclerViews()
        observeViewState()
        observeSearchInput()
        setupSponsorList()
    }

    private fun setupSponsorList() {
        try {
            val sponsorRecyclerView = binding.sponsorRecyclerView
            // Each holder that the tracker reports and that is a sponsor row with a non-null
            // sponsorUI is passed to viewModel.onSponsorDismissed.
            ViewOnceTracker(sponsorRecyclerView) { holder ->
                if (holder is SponsorItem.ViewHolder) {
                    holder.sponsorUI?.let {
                        viewModel.onSponsorDismissed(it)
                    }
                }
            }
        } catch (e: Exception) {
            // Ignore if fragment has already been destroyed
        }
    }

    private fun setupRecyclerViews() {
        val recyclerView = binding.recyclerView

        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = swimIndexAdapter
            // The drag-to-hide-keyboard listener is added only above API 26;
            // removeOnScrollListener in onDestroyView does nothing when it was never added.
            if (Build.VERSION.SDK_INT > 26) {
                addOnScrollListener(scrollListener)
            }
        }

        // Swipe gestures go to placeSuggestionHelper, whose delete callback maps the position to a
        // recent place.
        val touchHelper = ItemTouchHelper(placeSuggestionHelper)
        touchHelper.attachToRecyclerView(recyclerView)

        // recyclerView.adapter is swimIndexAdapter here, the same adapter that onDestroyView
        // unregisters from.
        recyclerView.adapter?.registerAdapterDataObserver(adapterDataObserver)

        binding.sponsorRecyclerView.apply {
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = sponsorAdapter
        }
    }

    private fun observeSearchInput() {
        val clearSearchButton = binding.searchLayout.inputLayout
        val inputView = binding.searchLayout.input

        val textChangedFlow = clearSearchButton.bindSearchField(keyboardHelper, binding.recyclerView)

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run while the view is started, are cancelled on stop, and start
            // again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Forward search results and typed queries to the view model
                searchInput(textChangedFlow, this@SwimIndexFragment, inputView)
            }
        }
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission is rendered in full; collection stops below STARTED and restarts
                // with a new collect when the view is started again.
                observeViewModel(this@SwimIndexFragment)
            }
        }
    }

    private fun setSearchHint(hint: String?) {
        val inputView = binding.searchLayout.input
        // A null hint from the state falls back to the search_hint resource, trimmed of
        // surrounding whitespace.
        val text = hint ?: resources.getString(R.string.search_hint).trim()
        inputView.hint = text
    }

    private fun showSearchProgress(show: Boolean) {
        // Showing is delayed by 200 ms, so a search that ends within that time never shows the
        // indicator. For example, true at 0 ms posts for 200 ms. Another true at 150 ms cancels
        // that and reposts for 350 ms. A false before then cancels the post and keeps the
        // indicator hidden.
        if (show) {
            cancelHintDelay()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ showDelayedProgress() }, 200)
            hintHandler = handler
        } else {
            cancelHintDelay()
            binding.searchLayout.progressIndicator.visibility = View.GONE
        }
    }

    private fun showDelayedProgress() {
        try {
            binding.searchLayout.progressIndicator.visibility = View.VISIBLE
        } catch (e: Exception) {
            // Ignore if fragment has already been destroyed
        }
    }

    private fun updateSponsorMargins(show: Boolean) {
        // Applies one top margin to both the search and placeholder layouts: 0 while a sponsor is
        // shown, and otherwise 16 dp converted to pixels through resourcesProvider.
        val margin = resourcesProvider.dpToPx(if (show) 0 else 16)
        listOf(
            binding.searchLayout.root,
            binding.placeholderLayout.root,
        ).forEach { layout ->
            val params = layout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = margin
            // Reassigning the params makes the view request a new layout with the changed margin.
            layout.layoutParams = params
        }
    }

    private fun updateSponsors(sponsor: SponsorItem?) {
        // A null sponsor becomes an empty list, which clears the adapter, hides the row and
        // restores the 16 dp margins; a sponsor gives a one-item list.
        val sponsors = listOfNotNull(sponsor)
        sponsorAdapter.submitList(sponsors)
        binding.sponsorRecyclerView.isVisible = sponsors.isNotEmpty()
        updateSponsorMargins(sponsors.isNotEmpty())
    }

    internal fun render(state: ListState) {
        AppLogger.tag("swim").log("[SwimIndexFragment] Update UI: ${state.describe()}")
        val errorLayout = binding.swimIndexError.root
        val recycler = binding.recyclerView
        val sponsorLayout = binding.sponsorRecyclerView
        val defaultLayout = binding.searchLayout.root
        val placeholderLayout = binding.placeholderLayout.root

        // Each branch sets the visibility of every area it touches, so a new state fully replaces
        // the layout of the previous one.
        when (state) {
            ListState.GeneralError -> {
                defaultLayout.isGone = true
                placeholderLayout.isGone = true
                sponsorLayout.isGone = true
                recycler.isGone = true
                errorLayout.isVisible = true
                // The listener is set again on every Error render, and retry is called with true.
                binding.swimIndexError.tryAgainButton.setOnClickListener { viewModel.refresh(true) }
            }

            is ListState.Ready -> {
                errorLayout.isGone = true
                defaultLayout.isVisible = true
                placeholderLayout.isGone = true
                recycler.isVisible = true
                // Content is the only state that updates the hint, progress indicator and sponsor
                // row; Loading hides the sponsor row but leaves the hint and progress as last set.
                swimIndexAdapter.submitList(state.items)
                setSearchHint(state.searchBarPlaceHolder)
                showSearchProgress(state.isSearching)
                updateSponsors(state.sponsor)
            }

            is ListState.Initial -> {
                errorLayout.isGone = true
                sponsorLayout.isGone = true
                defaultLayout.isVisible = false
                // Loading swaps the search field for the placeholder but still shows the list with
                // the state's items.
                placeholderLayout.isVisible = true
                recycler.isVisible = true
                swimIndexAdapter.submitList(state.items)
            }
        }
    }

    internal fun setupNearestPlaceEdit() {
        // Waits for a row containing swim_index_nearest_place_edit to attach, then removes itself
        // so the tooltip appears only once; dismissing the tooltip calls
        // viewModel.openChangePlace.
        binding.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (view.findViewById<View>(R.id.swim_index_nearest_place_edit) != null) {
                    binding.recyclerView.removeOnChildAttachStateChangeListener(this)
                    this@SwimIndexFragment.showTooltip(
                        container = binding.root,
                        anchorViewId = R.id.swim_index_nearest_place_edit,
                        titleResId = R.string.swim_change_location_tooltip_title,
                        resourcesProvider = resourcesProvider,
                        onTooltipClicked = { viewModel.openChangePlace() },
                    )
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }
}
