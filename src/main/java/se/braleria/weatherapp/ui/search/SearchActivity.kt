/*
 * Hosts the place search screen and turns toolbar search input, swipes, scrolls, permission
 * results, network changes and lifecycle callbacks into SearchViewEvent values emitted on one
 * AdEventFlow that SearchViewModel consumes. The view model answers with a state stream, which
 * switches which panel is visible, and a one-shot event stream, which picks a result handler. The
 * launch mode read from the intent (Regular, Push, Favourite, Widget) decides how a chosen place
 * leaves the screen: opening a detail screen, setting an activity result, or updating a
 * home-screen widget and queueing a widget sync. onCreate binds the event flow to the view model
 * before the other setup steps emit into it.
 */
package se.braleria.weatherapp.ui.search

import android.app.SearchManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.analytics.AnalyticsEvent
import se.braleria.weatherapp.util.analytics.AnalyticsRepository as AnalyticsRepository2
import app.analytics.trackLifecycle
import events.AdEventFlow
import app.foreground.ForegroundListener
import keyboard.KeyboardHelper
import logging.AppLogger
import app.navigation.Route
import connectivity.NetworkState as NetworkObserver
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.NetworkContract
import recycler.RecyclerItem
import app.swipe.SwipeDecoration
import app.swipe.SwipeToDeleteCallback
import se.braleria.weatherapp.util.text.TextFormatter as TextFormatter2
import app.ui.base.BottomNavItem
import app.ui.base.BottomNavigationData
import app.ui.base.ToolbarActivity
import app.ui.binding.SearchBinding
import com.google.android.gms.common.api.ResolvableApiException
import geo.Coordinates2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.network.widget.worker.SyncWidgetsWorker
import se.braleria.weatherapp.ui.search.adapter.SearchAdapter
import se.braleria.weatherapp.ui.ski.main.SkiLaunchArgs
import se.braleria.weatherapp.ui.swim.main.SwimDetailsLaunchArgs
import se.braleria.weatherapp.util.navigation.model.PlaceArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.util.search.SearchQueryProvider
import java.util.concurrent.TimeUnit

class SearchActivity : ToolbarActivity<SearchBinding>() {

    /**
     * Single outgoing channel to the view model; every user action and lifecycle signal in this
     * screen is emitted here.
     */
    private val events = AdEventFlow<SearchViewEvent>()
    /**
     * Parsed from the intent on first access, so it is not read during construction; every branch
     * on searchMode goes through it.
     */
    private val launchArgsLazy = lazy { readLaunchArgs() }
    /**
     * Assigned only in onCreateOptionsMenu, so it stays null until the menu exists and the network
     * handler skips its work until then.
     */
    private var searchView: SearchView? = null
    /**
     * Assigned in onCreate before observeVisibleItems reads it; moving that call earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Used for the OpenSettings event; the result is ignored because onResume emits a refresh when
     * the user comes back.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Shows the location-settings resolution; whatever the user answers, a RefreshCurrentLocation
     * event is emitted.
     */
    private val intentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        emitCancel()
    }

    /**
     * Koin lookups are deferred in these Lazy holders and exposed through the delegated properties
     * below.
     */
    private val adapterLazy: Lazy<SearchAdapter> = inject()
    private val connectionStateLazy: Lazy<AnalyticsRepository2> = inject()
    private val networkEventsLazy: Lazy<NetworkObserver> = inject()
    private val permissionsLazy: Lazy<PermissionsChecker> = inject()
    private val inputManagerLazy: Lazy<KeyboardHelper> = inject()
    /**
     * Built on first access in onCreate; a swipe hands the adapter position to onItemRemoved.
     */
    private val swipeCallbackLazy = lazy {
        SwipeToDeleteCallback(this) { position -> onItemRemoved(position) }
    }
    /**
     * Receives the pause and resume calls from onPause and onResume; when it reports a return to
     * the foreground, a refresh is emitted.
     */
    private val foregroundListener = object : ForegroundListener() {
        override fun onReturnedToForeground() {
            emitCancel()
        }
    }

    private val adapter: SearchAdapter by adapterLazy
    private val connectionState: AnalyticsRepository2 by connectionStateLazy
    private val launchArgs by launchArgsLazy
    private val networkEvents: NetworkObserver by networkEventsLazy
    private val permissionsManager: PermissionsChecker by permissionsLazy
    private val inputManager: KeyboardHelper by inputManagerLazy
    private val swipeCallback by swipeCallbackLazy
    private val viewModel: SearchViewModel by viewModel()
    private val htmlFormatter: TextFormatter2 by inject()
    private val searchQueryProvider: SearchQueryProvider by inject()

    /**
     * Screen reported to analytics by trackLifecycle; Widget mode reports the same Route as
     * Regular.
     */
    private fun modeToScreen(): AnalyticsEvent {
        return when (launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Regular -> Route.Search
            is SearchLaunchArgs.SearchMode.Push -> Route.SettingsPushSearch
            is SearchLaunchArgs.SearchMode.Favourite -> Route.FavouritesSearch
            is SearchLaunchArgs.SearchMode.Widget -> Route.Search
        }
    }

    private fun refreshCurrentLocation(item: RecyclerItem) {
        adapter.refreshCurrentLocation(item)
    }

    /**
     * While RESUMED, a network-on signal with an empty query emits a refresh; with text,
     * setQuery(query, true) resubmits the same query so results reload. Before the menu exists
     * searchView is null and the signal is ignored.
     */
    private fun observeNetworkEvents() {
        networkEvents.onNetworkTurnedOnEvent
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                searchView?.let { search ->
                    if (TextUtils.isEmpty(search.query)) {
                        emitCancel()
                    } else {
                        search.setQuery(search.query, true)
                    }
                }
            }
            .launchIn(lifecycleScope)
        networkEvents.observe(this)
    }

    /**
     * Sets RESULT_OK with the place id under "favourite_extra"; the caller finishes the activity.
     */
    private fun returnFavouriteResult(placeId: String) {
        val data = Intent()
        data.putExtra("favourite_extra", placeId)
        setResult(RESULT_OK, data)
    }

    /**
     * Reports the widget choice, returns the widget id with RESULT_OK as an app widget
     * configuration result needs, then queues a widget sync.
     */
    private fun returnWidgetResult(
        placeId: String,
        widgetId: Int,
        placeName: String,
        coordinates: Coordinates2,
        followLocation: Boolean
    ) {
        events.emit(SearchViewEvent.WidgetPlaceSelected(widgetId, placeId, placeName, coordinates, followLocation))
        val data = Intent()
        data.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_OK, data)
        // Sync the widgets right away so the chosen place is shown
        val worker = OneTimeWorkRequestBuilder<SyncWidgetsWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork("SyncWidgetsOneTime", ExistingWorkPolicy.REPLACE, worker)
    }

    /**
     * Handles OpenEvent; a missing name becomes "". Regular reports CurrentLocationPlaceSelected,
     * Widget is the only path that passes followLocation = true, and Push mode throws
     * IllegalStateException because this event is not expected there. Every non-throwing branch
     * finishes.
     */
    private fun returnSelection(event: SearchEvent.OpenEvent) {
        when (val mode = launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Regular -> returnRegularResult(event.placeId, event.placeName ?: "", event.coordinates)
            is SearchLaunchArgs.SearchMode.Push -> throw IllegalStateException("Push search should have current location item")
            is SearchLaunchArgs.SearchMode.Favourite -> returnFavouriteResult(event.placeId)
            is SearchLaunchArgs.SearchMode.Widget -> returnWidgetResult(
                event.placeId,
                mode.appWidgetId,
                event.placeName ?: "",
                event.coordinates,
                followLocation = true
            )
        }
        finish()
    }

    /**
     * Handles RetryEvent; in Regular mode it opens swim details keyed by PlaceId, and the other
     * modes return the id. finish() runs in every mode, so the search screen also closes after
     * opening details.
     */
    private fun handleSwimSelection(e: SearchEvent.RetryEvent) {
        when (val mode = launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Regular -> {
                val args = SwimDetailsLaunchArgs(
                    PlaceArgs(e.id, e.name ?: "", e.region, e.country),
                    SwimDetailsLaunchArgs.ContentReference.PlaceId(e.id)
                )
                args.launch(this)
            }
            is SearchLaunchArgs.SearchMode.Push -> emitPushSelection(e.id)
            is SearchLaunchArgs.SearchMode.Favourite -> returnFavouriteResult(e.id)
            is SearchLaunchArgs.SearchMode.Widget -> returnWidgetResult(
                e.id,
                mode.appWidgetId,
                e.name ?: "",
                e.coordinates,
                followLocation = false
            )
        }
        finish()
    }

    /**
     * Handles NavigateEvent; Regular opens the ski screen with the event's skiReportId and a false
     * flag, and the Widget path substitutes "" for a missing name.
     */
    private fun handleSkiSelection(e: SearchEvent.NavigateEvent) {
        when (val mode = launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Regular -> {
                val args = SkiLaunchArgs(e.id, e.name, e.region, e.country, e.skiReportId, false)
                args.launch(this)
            }
            is SearchLaunchArgs.SearchMode.Push -> emitPushSelection(e.id)
            is SearchLaunchArgs.SearchMode.Favourite -> returnFavouriteResult(e.id)
            is SearchLaunchArgs.SearchMode.Widget -> returnWidgetResult(e.id, mode.appWidgetId, e.name ?: "", e.coordinates, false)
        }
        finish()
    }

    /**
     * Handles SelectEvent; unlike OpenEvent, Regular mode reports InAppPlaceSelected, and Widget
     * passes followLocation = false.
     */
    private fun handleLocationSelection(e: SearchEvent.SelectEvent) {
        when (val mode = launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Regular -> returnRegularSelection(e.placeId, e.placeName ?: "", e.coordinates)
            is SearchLaunchArgs.SearchMode.Push -> emitPushSelection(e.placeId)
            is SearchLaunchArgs.SearchMode.Favourite -> returnFavouriteResult(e.placeId)
            is SearchLaunchArgs.SearchMode.Widget -> returnWidgetResult(e.placeId, mode.appWidgetId, e.placeName ?: "", e.coordinates, false)
        }
        finish()
    }

    private fun closeSearch() {
        // Hidden first, while the focused view still exists.
        hideKeyboard(currentFocus)
        when (val mode = launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Widget -> {
                val intent = Intent()
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mode.appWidgetId)
                setResult(RESULT_CANCELED, intent)
                finishAndRemoveTask()
            }
            is SearchLaunchArgs.SearchMode.Favourite,
            is SearchLaunchArgs.SearchMode.Push,
            is SearchLaunchArgs.SearchMode.Regular -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Sets the elevation from a dimension resource and turns off the up arrow; back presses reach
     * the view model through BackArrowClick instead.
     */
    private fun setupActionBar() {
        supportActionBar?.let { actionBar ->
            actionBar.elevation = resourcesProvider.getDimension(R.dimen.actionbar_default_elevation)
            actionBar.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun initViews() {
        // This toolbar becomes the action bar that holds the search menu created in
        // onCreateOptionsMenu.
        setSupportActionBar(binding.toolbar)
    }

    override fun inflateBinding(): SearchBinding {
        return SearchBinding.inflate(layoutInflater)
    }

    /**
     * Marks SEARCH as the selected bottom navigation item.
     */
    override fun provideScreen(): BottomNavigationData {
        return BottomNavigationData(
            BottomNavItem.SEARCH, binding.searchBottomNavigation.bottomNavigation
        )
    }

    /**
     * repeatOnLifecycle(CREATED) keeps both collectors active until the activity is destroyed, not
     * only while visible. The two child launches run state and events side by side, since a single
     * collect never returns and would block the other.
     */
    private fun observeViewState() {
        viewModel.handleViewEvents(events.flow)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.collect { state ->
                        when (state) {
                            is ResourceState.Error -> if (state.throwable is NetworkContract.Repository.SearchNotFoundException) showEmptyState() else showLocationPrompt()
                            is ResourceState.Loading -> showLoading()
                            is ResourceState.Ready -> showResults(state.data)
                            ResourceState.Success -> Unit
                        }
                    }
                }
                launch {
                    viewModel.searchEvents.collect { event ->
                        when (event) {
                            is SearchEvent.OpenEvent -> returnSelection(event)
                            is SearchEvent.SelectEvent -> handleLocationSelection(event)
                            is SearchEvent.NavigateEvent -> handleSkiSelection(event)
                            is SearchEvent.RetryEvent -> handleSwimSelection(event)
                            is SearchEvent.Close -> closeSearch()
                            is SearchEvent.RefreshCurrentLocation -> refreshCurrentLocation(event.item)
                            is SearchEvent.ResolveLocationSettings -> launchResolution(event.exception)
                            is SearchEvent.Navigate -> event.args.launch(this@SearchActivity)
                            is SearchEvent.OpenSettings -> resultLauncher.launch(event.intent)
                            is SearchEvent.RequestLocationPermission ->
                                permissionsManager.requestLocationPermission(this@SearchActivity)
                            is SearchEvent.ItemChanged -> adapter.notifyItemChanged(event.position)
                        }
                    }
                }
            }
        }
    }

    /**
     * observeViewState runs first, so the view model is bound before later steps emit into the
     * event flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewState()
        updateEmptyView()
        hideBackButton()
        setupActionBar()

        val touchHelper = ItemTouchHelper(swipeCallback)
        binding.recyclerView.setHasFixedSize(true)
        linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // Any scroll state change, including the start of a drag, hides the keyboard.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                hideKeyboard(currentFocus)
            }
        })
        touchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addItemDecoration(SwipeDecoration(this))
        // The lambda defers modeToScreen until trackLifecycle needs the screen.
        trackLifecycle(connectionState) { modeToScreen() }
        observeVisibleItems()
        observeNetworkEvents()
    }

    private fun hideKeyboard(view: View?) {
        inputManager.hideSoftKeyboard(view)
    }

    private fun readLaunchArgs(): SearchLaunchArgs = SearchLaunchArgs.fromIntent(intent)

    /**
     * A failing SearchManager lookup yields null and the searchable info is cleared. The item is
     * expanded before its listener is attached, so the listener's false return for expand cannot
     * block that first expansion, while collapsing emits BackArrowClick and returns true to let
     * the collapse happen.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchManager: SearchManager? = try {
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        } catch (e: Exception) {
            null
        }
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = false
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                events.emit(SearchViewEvent.BackArrowClick)
                return true
            }
        })
        (searchMenuItem?.actionView as? SearchView)?.apply {
            searchView = this
            setSearchableInfo(searchManager?.getSearchableInfo(componentName))
            // Lets the search field take the full toolbar width.
            maxWidth = Int.MAX_VALUE
            // Hands the view model a query source built from this SearchView together with the
            // launch mode.
            events.emit(SearchViewEvent.ObserveSearchInput(searchQueryProvider.fromSearchView(this), launchArgs.searchMode))
            clearFocus()
            setupSearchField(this)
            // Only Widget mode gets its own hint; other modes keep the default.
            when (launchArgs.searchMode) {
                is SearchLaunchArgs.SearchMode.Widget -> queryHint = resourcesProvider.getString(R.string.search_hint_widget)
                else -> {}
            }
        }
        return true
    }

    /**
     * Finds the SearchView's inner EditText by the resource name "search_src_text" through
     * resourcesProvider. The editor listener returns true for every action, consuming them all,
     * and hides the keyboard only for IME_ACTION_SEARCH. requestFocus follows the caller's
     * clearFocus, leaving focus on the text field.
     */
    private fun setupSearchField(view: SearchView) {
        val searchEditFrame = findViewById<EditText>(
            resourcesProvider.getResId(
                "search_src_text",
                "id"
            )
        ) ?: return
        searchEditFrame.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(view)
            }
            true
        }
        searchEditFrame.setOnClickListener { events.emit(SearchViewEvent.SearchBarClick) }
        searchEditFrame.requestFocus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Emits BackArrowClick instead of handling home locally, so the view model decides
            // what a back press does.
            android.R.id.home -> {
                events.emit(SearchViewEvent.BackArrowClick)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The item is read before the adapter removes it, because afterwards the position points to
     * another row. A null item is still removed from the adapter but is not reported.
     */
    private fun onItemRemoved(position: Int) {
        val item = adapter.getItemOnPosition(position)
        if (item != null) {
            events.emit(SearchViewEvent.ItemRemoved(item))
        }
        adapter.onItemRemove(position)
    }

    /**
     * Emits each visible row range from the recycler view to the view model; flowWithLifecycle
     * defaults to STARTED, so ranges stop while the screen is stopped.
     */
    private fun observeVisibleItems() {
        inputManager.visibleItemsRange(binding.recyclerView, linearLayoutManager)
            .flowWithLifecycle(lifecycle)
            .onEach { range -> events.emit(SearchViewEvent.VisibleRangeChange(range)) }
            .launchIn(lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        foregroundListener.onActivityPaused(this)
    }

    /**
     * The grant arrays are not read; only the arrival of a result is reported.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        events.emit(SearchViewEvent.RequestLocationPermissionResult)
    }

    /**
     * Emits a refresh on every resume, including returns from settings or the permission dialog.
     */
    override fun onResume() {
        super.onResume()
        foregroundListener.onActivityResumed(this)
        emitCancel()
    }

    /**
     * Calls the view model directly rather than through the event flow.
     */
    private fun onLocationPromptClicked() = viewModel.onRefreshLocation()

    // View interaction

    private fun showLocationPrompt() {
        with(binding) {
            searchEmpty.root.visibility = View.GONE
            searchEmptyPush.root.visibility = View.GONE
            recyclerViewContainer.visibility = View.GONE
            searchProgress.root.visibility = View.GONE
            searchError.root.visibility = View.VISIBLE
            searchError.tryAgainButton.setOnClickListener { onLocationPromptClicked() }
        }
    }

    private fun showLoading() {
        with(binding) {
            searchEmpty.root.visibility = View.GONE
            searchEmptyPush.root.visibility = View.GONE
            recyclerViewContainer.visibility = View.GONE
            searchError.root.visibility = View.GONE
            searchProgress.root.visibility = View.VISIBLE
        }
    }

    /**
     * The three shared panels are hidden first; then Push mode shows its own empty panel and every
     * other mode shows the common one.
     */
    private fun showEmptyState() {
        with(binding) {
            recyclerViewContainer.visibility = View.GONE
            searchError.root.visibility = View.GONE
            searchProgress.root.visibility = View.GONE
        }
        when (launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Push -> {
                binding.searchEmptyPush.root.visibility = View.VISIBLE
                binding.searchEmpty.root.visibility = View.GONE
            }
            else -> {
                binding.searchEmptyPush.root.visibility = View.GONE
                binding.searchEmpty.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs once in onCreate; Push gets its description from an HTML string, and Widget mode hides
     * the bottom navigation.
     */
    private fun updateEmptyView() {
        val bottomNavigation = binding.searchBottomNavigation
        when (launchArgs.searchMode) {
            is SearchLaunchArgs.SearchMode.Push -> {
                bottomNavigation.root.visibility = View.VISIBLE
                binding.searchEmptyPush.label2.text =
                    htmlFormatter.getFromHtml(resourcesProvider.getString(R.string.search_empty_description_push))
            }
            is SearchLaunchArgs.SearchMode.Regular,
            is SearchLaunchArgs.SearchMode.Favourite -> {
                bottomNavigation.root.visibility = View.VISIBLE
            }
            is SearchLaunchArgs.SearchMode.Widget -> {
                bottomNavigation.root.visibility = View.GONE
            }
        }
    }

    /**
     * Opposite of showLoading: only the results container stays visible.
     */
    private fun hideLoading() {
        with(binding) {
            searchEmpty.root.visibility = View.GONE
            searchEmptyPush.root.visibility = View.GONE
            searchError.root.visibility = View.GONE
            searchProgress.root.visibility = View.GONE
            recyclerViewContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Panels switch before the adapter gets the list, then the swipe hint is updated from the same
     * list.
     */
    private fun showResults(items: List<RecyclerItem>) {
        hideLoading()
        adapter.update(items)
        updateDescriptionVisibility(items)
    }

    /**
     * The swipe hint is hidden when the first item's viewType is 5 or the mode is Push. An empty
     * list gives null, which is not 5, so it shows in every mode but Push.
     */
    private fun updateDescriptionVisibility(items: List<RecyclerItem>) {
        binding.swipeToDeleteDescription.visibility = when {
            items.firstOrNull()?.layoutRes == 5 -> View.GONE
            launchArgs.searchMode is SearchLaunchArgs.SearchMode.Push -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Used for OpenEvent and differs from returnRegularSelection only in emitting
     * CurrentLocationPlaceSelected.
     */
    private fun returnRegularResult(
        placeId: String,
        placeName: String,
        coordinates: Coordinates2
    ) {
        events.emit(SearchViewEvent.CurrentLocationPlaceSelected(placeId, placeName, coordinates))
        setResult(RESULT_OK)
    }

    private fun returnRegularSelection(
        placeId: String,
        placeName: String,
        coordinates: Coordinates2
    ) {
        events.emit(SearchViewEvent.InAppPlaceSelected(placeId, placeName, coordinates))
        setResult(RESULT_OK)
    }

    /**
     * Emits RefreshCurrentLocation; called on resume, foreground return, resolution result and
     * network-on with an empty query.
     */
    private fun emitCancel() {
        events.emit(SearchViewEvent.RefreshCurrentLocation)
    }

    /**
     * Reports the push place and sets RESULT_OK without data; the caller finishes.
     */
    private fun emitPushSelection(placeId: String) {
        events.emit(SearchViewEvent.PushPlaceSelected(placeId))
        setResult(RESULT_OK)
    }

    /**
     * Wraps the resolution in an IntentSenderRequest; on SendIntentException the error is logged
     * and, with the launcher never started, no refresh follows.
     */
    private fun launchResolution(resolvable: ResolvableApiException) {
        try {
            val intentSender = IntentSenderRequest.Builder(resolvable.resolution).build()
            intentSenderLauncher.launch(intentSender)
        } catch (e: IntentSender.SendIntentException) {
            AppLogger.logException(e)
        }
    }
}
