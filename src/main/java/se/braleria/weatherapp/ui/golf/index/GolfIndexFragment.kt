/*
 * Shows a searchable golf list with an optional single-item sponsor row above it, all driven by
 * GolfIndexViewModel. onViewCreated sets up the recycler views first, then starts the view model
 * collectors (UI state, navigation, tooltip) and the search collectors, then sponsor impression
 * tracking. Every collector runs only while the view is at least STARTED. Search states from the
 * input field go to viewModel.setListMode, and outside queries are written into the field and
 * passed to viewModel.search. The view model answers with ProductsState, which updateUiState turns
 * into visibility changes, and onDestroyView undoes the listeners and any pending progress
 * callback.
 *
 * Typed search text is debounced by 300 ms before it reaches viewModel.search; an empty query
 * resets the list, and single characters and blank input are ignored. Launch effects from the
 * view model's navigationEventFlow are launched with the fragment's context.
 */
package se.braleria.weatherapp.ui.golf.index

import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.toUtmData
import app.analytics.trackFragmentLifecycle
import app.navigation.Route
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.golf.index2.GolfIndexViewModel
import app.golf.index.ItemPlace as PlaceItem
import app.ui.items.Effect
import app.ui.items.ProductsState
import app.ui.items.toSponsorData
import app.golf2.show as showGolfTooltip
import impression.TrackableItem
import impression.ViewOnceTracker
import keyboard.KeyboardHelper
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.userflow.putParcelableArg
import app.userflow.utmArgsOrNull
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import app.ui.binding.FragmentGolfIndexBinding
import se.braleria.weatherapp.ui.golf.index.adapter.GolfIndexAdapter
import se.braleria.weatherapp.ui.sponsor.SponsorAdapter
import se.braleria.weatherapp.ui.sponsor.ItemSponsor as SponsorItem
import se.braleria.weatherapp.util.search.SearchQueryProvider
import se.braleria.weatherapp.util.ui.shimmer.ShimmerFrameLayout
import app.search.SearchState
import se.braleria.weatherapp.util.resources.ResourcesProvider
import app.search.bindSearchField
import app.search.swipe.SwipeToDeleteCallback

class GolfIndexFragment : BaseBindingFragment<FragmentGolfIndexBinding>() {
    /**
     * Parsed lazily on first use, so the arguments bundle set by newInstance is read only once
     * the fragment exists; absent or mistyped arguments give a default GolfIndexLaunchArgs.
     */
    private val launchArgs: GolfIndexLaunchArgs by lazy {
        createLaunchArgs(this)
    }
    private val viewModel: GolfIndexViewModel by viewModel()
    private val golfAdapter: GolfIndexAdapter by inject()
    private val sponsorAdapter: SponsorAdapter by inject()
    private val keyboardController: KeyboardHelper by inject()
    private val searchQueryProvider: SearchQueryProvider by inject()
    private val resourcesProvider: ResourcesProvider by inject()

    /**
     * Analytics repository handed to trackFragmentLifecycle in onCreate.
     */
    private val screenBinder: AnalyticsRepository2 by inject()

    /**
     * Hides the soft keyboard when the user starts dragging the list; view?.findFocus() may be
     * null if there is no view or no focused child, and it is passed on as is.
     */
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the DRAGGING state reacts, so programmatic scrolls such as
                // scrollToPosition(0) and settling flings leave the keyboard open.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboardController.hideSoftKeyboard(view?.findFocus())
                }
            }
        }

    /**
     * Lazy because createSwipeCallback calls requireContext(), which throws before the fragment is
     * attached; it is first read in setupRecyclerViews.
     */
    private val swipeCallback: ItemTouchHelper.SimpleCallback by lazy { createSwipeCallback(this) }

    /**
     * Holds at most one pending delayed progress callback; it is replaced in setSearchInProgress
     * and dropped in clearSearchHandler.
     */
    private var handler: Handler? = null

    override val bindingInflater: (android.view.LayoutInflater, ViewGroup?, Boolean) -> FragmentGolfIndexBinding = FragmentGolfIndexBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda builds the Route.GolfIndex analytics event from the launch args through
        // createSponsorBinding.
        trackFragmentLifecycle(screenBinder) { createSponsorBinding(this) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters and adapterDataObserver must be in place before observeUiState submits the
        // first list.
        setupRecyclerViews()
        observeUiState()
        observeSearchQuery()
        setupSponsorCarousel()
    }

    /**
     * Teardown mirrors setup and runs before super, while requireBinding still has a binding;
     * clearing the handler stops a delayed showSearchProgress from running after the view is gone.
     */
    override fun onDestroyView() {
        golfAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        clearSearchHandler()
        requireBinding().recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    /**
     * Keeps the list at the top when rows arrive at the front. For example, 3 items inserted at 0
     * scroll to position 0, while items inserted at 5 leave the scroll position alone. The catch
     * swallows failures such as requireBinding throwing when no binding exists.
     */
    private val adapterDataObserver =
        object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int
            ) {
                if (positionStart == 0) {
                    // Items inserted at the start of the list, scroll back to the top
                    try {
                        requireBinding().recyclerView.layoutManager?.scrollToPosition(0)
                    } catch (e: Exception) {
                        // Do nothing
                    }
                }
            }
        }

    private fun setupRecyclerViews() {
        requireBinding().recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = golfAdapter

            // Whenever this branch is skipped, scrolling never hides the keyboard.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                // Scroll listener added only above API level 26
                addOnScrollListener(scrollListener)
            }
            val swipeToDeleteCallback = swipeCallback
            // Swiping a row invokes the callback built by createSwipeCallback with that row's
            // position.
            val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
            itemTouchHelper.attachToRecyclerView(this)
            // adapter here is golfAdapter, assigned just above, so the observer watches the golf
            // list only.
            adapter?.registerAdapterDataObserver(adapterDataObserver)
        }

        requireBinding().golfIndexSponsorRecyclerView.apply {
            // Not fixed size because updateSponsor switches this list between zero and one item.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            adapter = sponsorAdapter
        }
    }

    /**
     * Called by ViewOnceTracker for carousel items; only a SponsorItem.ViewHolder with a non-null
     * sponsorUI is forwarded to the view model, and anything else is ignored.
     */
    private fun handleSponsorClick(item: TrackableItem) {
        (item as? SponsorItem.ViewHolder)?.sponsorUI?.let {
            viewModel.getOnSponsorSelected().invoke(it)
        }
    }

    @OptIn(FlowPreview::class)
    private fun observeSearchQuery() {
        val searchTextInputLayout: TextInputLayout = requireBinding().golfIndexSearchLayout.inputLayout
        val searchTextInput: TextInputEditText = requireBinding().golfIndexSearchLayout.input

        // Binds the input layout to the keyboard helper and the list, and returns the flow of
        // SearchResult values collected below.
        val stateFlow =
            searchTextInputLayout.bindSearchField(
                keyboardController,
                requireBinding().recyclerView
            )

        // Both collectors run in parallel; they are cancelled when the view drops below STARTED
        // and restarted when it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    stateFlow.collect(SearchResultCollector(this@GolfIndexFragment))
                }
                launch {
                    searchQueryProvider.fromEditText(searchTextInput)
                        .debounce(300L)
                        // An empty query resets the list; single characters and blank input are ignored
                        .filter { it.isEmpty() || (it.length > 1 && !it.isBlank()) }
                        .collect(SearchQueryCollector(this@GolfIndexFragment))
                }
            }
        }
    }

    /**
     * Each call adds a one-shot listener. When a row containing golf_index_nearest_place_edit
     * attaches, the listener removes itself and shows the tooltip, whose action calls
     * changePlaceClicked. A row already attached when this runs does not trigger it.
     */
    private fun observeNearestPlaceTooltip() {
        requireBinding().recyclerView.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    view.findViewById<View?>(R.id.golf_index_nearest_place_edit)?.let {
                        requireBinding().recyclerView.removeOnChildAttachStateChangeListener(this)

                        this@GolfIndexFragment.showGolfTooltip(
                            requireBinding(),
                            resourcesProvider,
                            { viewModel.changePlaceClicked() }
                        )
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {}
            }
        )
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops an unfinished handler when a newer state arrives;
                    // updateUiState does not suspend, so each state is applied in full.
                    viewModel.uiState.collectLatest { uiState ->
                        // Update UI here
                        updateUiState(uiState)
                    }
                }
                launch {
                    viewModel.navigationEventFlow.collect {
                        when (it) {
                            is Effect.Launch -> it.launchArgs.launch(requireContext())
                            // Every emission registers another one-shot listener, so each signal
                            // can show the tooltip once more.
                            Effect.ShowGolfMoreTooltip -> observeNearestPlaceTooltip()
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    private fun setupSearchHintText(hint: String?) {
        val searchInput: TextView = requireBinding().golfIndexSearchLayout.input
        // A null placeholder falls back to the trimmed search_hint string.
        searchInput.hint = hint ?: resources.getString(R.string.search_hint).trim()
    }

    /**
     * Progress appears only if searching is still on after 200 ms. If isSearching goes true and
     * then false 120 ms later, clearSearchHandler removes the callback and the spinner never
     * shows. Starting a new search also cancels the previous delay before posting again.
     */
    private fun setSearchInProgress(isSearching: Boolean) {
        if (isSearching) {
            clearSearchHandler()
            val searchHandler = Handler(Looper.getMainLooper())

            // Show the progress only when searching takes longer than 200 ms
            searchHandler.postDelayed({ showSearchProgress() }, 200L)
            handler = searchHandler
            return
        }
        clearSearchHandler()
        val searchProgress: View = requireBinding().golfIndexSearchLayout.progress
        searchProgress.visibility = View.GONE
    }

    /**
     * The catch covers the delayed run finding no binding.
     */
    private fun showSearchProgress() {
        try {
            val searchProgress: View = requireBinding().golfIndexSearchLayout.progress
            searchProgress.visibility = View.VISIBLE
        } catch (e: Exception) {
            // Do nothing
        }
    }

    /**
     * Top margin of both search bars: 0 dp directly under a visible sponsor, otherwise 16 dp.
     */
    private fun updateContentMargins(isSponsorVisible: Boolean) {
        val topMargin = resourcesProvider.dpToPx(if (isSponsorVisible) 0 else 16)
        val searchBar: ConstraintLayout = requireBinding().golfIndexSearchLayout.root
        val loadingSearchBar: ShimmerFrameLayout = requireBinding().golfIndexSearchPlaceholderLayout.root

        for (view in listOf<ViewGroup>(searchBar, loadingSearchBar)) {
            // Reassigning layoutParams makes the view lay out again with the new margin.
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.topMargin = topMargin
            }
            view.layoutParams = params
        }
    }

    private fun updateSponsor(sponsor: SponsorItem?) {
        // A null sponsor gives an empty list, which hides the carousel and selects the 16 dp
        // margin.
        val items: List<SponsorItem> = sponsor?.let { listOf(it) } ?: emptyList()
        sponsorAdapter.submitList(items)
        val sponsorsContent: View = requireBinding().golfIndexSponsorRecyclerView
        sponsorsContent.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        updateContentMargins(items.isNotEmpty())
    }

    /**
     * Each branch sets the visibility of every section it handles so that earlier states leave
     * nothing stale. GeneralError shows only the error view. Ready shows the search bar, the list
     * and the sponsor. Initial shows the shimmer search bar over whatever products the state
     * carries.
     */
    private fun updateUiState(state: ProductsState) {
        AppLogger.tag("golf").log("[GolfIndexFragment] Update UI: ${state.describe()}")
        val errorView: View = requireBinding().golfIndexError.root
        val contentView: View = requireBinding().recyclerView
        val sponsorsContent: View = requireBinding().golfIndexSponsorRecyclerView
        val searchBar: View = requireBinding().golfIndexSearchLayout.root
        val loadingSearchBar: View = requireBinding().golfIndexSearchPlaceholderLayout.root

        when (state) {
            ProductsState.GeneralError -> {
                // State: General Error
                searchBar.visibility = View.GONE
                loadingSearchBar.visibility = View.GONE
                sponsorsContent.visibility = View.GONE
                contentView.visibility = View.GONE
                errorView.visibility = View.VISIBLE
                // The retry button asks the view model to load the user location again with true.
                requireBinding().golfIndexError.tryAgainButton.setOnClickListener {
                    viewModel.loadUserLocation(true)
                }
            }

            is ProductsState.Ready -> {
                // State: Ready
                errorView.visibility = View.GONE
                searchBar.visibility = View.VISIBLE
                loadingSearchBar.visibility = View.GONE
                contentView.visibility = View.VISIBLE
                // Rows inserted at position 0 by this submission trigger adapterDataObserver,
                // which scrolls back to the top.
                golfAdapter.submitList(state.items)
                setupSearchHintText(state.searchBarPlaceHolder)
                setSearchInProgress(state.isSearching)
                updateSponsor(state.sponsor)
            }

            is ProductsState.Initial -> {
                // State: Initial
                errorView.visibility = View.GONE
                sponsorsContent.visibility = View.GONE
                searchBar.visibility = View.GONE
                loadingSearchBar.visibility = View.VISIBLE
                contentView.visibility = View.VISIBLE
                golfAdapter.submitList(state.items)
            }
        }
    }

    private fun clearSearchHandler() {
        // A null token removes every pending callback and message on this handler.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Attaches impression tracking to the carousel; any exception, such as a missing binding, is
     * swallowed so the screen still opens.
     */
    private fun setupSponsorCarousel() {
        try {
            val carouselRecyclerView = requireBinding().golfIndexSponsorRecyclerView
            ViewOnceTracker(carouselRecyclerView, onView = ::handleSponsorClick)
        } catch (e: Exception) {
            // Do nothing
        }
    }

    companion object {
        /**
         * Packs the args with putLaunchArgs; createLaunchArgs later expects them under the
         * "screen_args" key.
         */
        fun newInstance(args: GolfIndexLaunchArgs): Fragment {
            val fragment: Fragment = GolfIndexFragment()
            val bundle = Bundle()
            bundle.putParcelableArg(args)
            fragment.arguments = bundle
            return fragment
        }

        private fun createLaunchArgs(fragment: GolfIndexFragment): GolfIndexLaunchArgs {
            val arguments = fragment.arguments
            if (arguments != null) {
                val args =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getParcelable("screen_args", GolfIndexLaunchArgs::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments.getParcelable<Parcelable>("screen_args") as? GolfIndexLaunchArgs
                    }
                if (args != null) {
                    return args
                }
            }
            return GolfIndexLaunchArgs()
        }

        private fun createSwipeCallback(fragment: GolfIndexFragment): SwipeToDeleteCallback {
            val context = fragment.requireContext()
            // The swipe reports an adapter position that onPlaceClicked turns into an item.
            return SwipeToDeleteCallback(context) { position -> onPlaceClicked(position, fragment) }
        }

        private fun onPlaceClicked(
            position: Int,
            fragment: GolfIndexFragment
        ) {
            // Get the adapter and check if the item is a place item
            val item = fragment.golfAdapter.currentList.getOrNull(position)

            if (item is PlaceItem) {
                // Only PlaceItem rows are cleared from the recent places; other row types ignore
                // the swipe.
                fragment.viewModel.clearRecentPlace(item.toSponsorData())
            }
        }

        private fun createSponsorBinding(fragment: GolfIndexFragment): AnalyticsEvent {
            // When the launch source carries no UTM args, the route is built with a null source.
            val utmData = fragment.launchArgs.source.utmArgsOrNull()?.toUtmData()

            return Route.GolfIndex(utm = utmData)
        }
    }

    /**
     * Forwards each typed query string from SearchQueryProvider to viewModel.search; it is only used
     * inside the view-lifecycle collection.
     */
    private class SearchQueryCollector(
        private val fragment: GolfIndexFragment
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            fragment.viewModel.search(value)
        }
    }

    /**
     * Passes every SearchState from the bound search field to the view model unchanged.
     */
    private class SearchResultCollector(
        private val fragment: GolfIndexFragment
    ) : FlowCollector<SearchState> {
        override suspend fun emit(value: SearchState) {
            fragment.viewModel.setListMode(value)
        }
    }
}
