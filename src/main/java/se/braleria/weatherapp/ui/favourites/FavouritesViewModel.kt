/*
 * Holds the favourites screen's list as a mutable list of FavouriteListItem entries and rebuilds a
 * matching list of RecyclerItem rows from it, which it publishes through itemsState.
 * loadFavourites fills the list from FavouritesUseCase and adds a content display ad and a divider
 * when one is returned. Each per-row reload first puts a loading entry at that position and then
 * replaces it from a coroutine. Rearrange mode is a separate state flow: drags only move entries
 * while it is Editing, and one-shot moves, launches and view actions go out through AdEventFlow
 * instances.
 */
package se.braleria.weatherapp.ui.favourites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.Screen
import com.google.android.gms.common.api.ResolvableApiException
import ad.contentdisplay.ItemAdContentDisplay as ContentDisplayAdItem
import drag.StartDragListener
import events.AdEventFlow
import favouriteitems.ItemFavouriteSkiPlaceClosed as ClosedSkiPlaceItem
import app.favourites.items.ItemFavouriteCurrentPlace as FavouriteCurrentPlaceItem
import app.favourites.items.ItemFavouriteSwimPlace
import favouriteitems.ItemFavouriteSkiPlaceOpened as OpenedSkiPlaceItem
import app.favourites.items.ItemFavouriteRegularPlace as RegularFavouriteItem
import favourites.model.FavouritePlaceData
import favourites.model.FavouriteTupleHolder
import favourites.RearrangeMode
import app.contentbox.ContentBoxSmallItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.Route
import app.navigation.UiEvent
import recycler.AdLoadType
import recycler.DividerItem
import recycler.ImpressionState
import recycler.RecyclerItem
import se.braleria.weatherapp.util.analytics.AnalyticsRepository
import sp.VisibleItemsRange as ImpressionRange
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.ui.favourites.create.FavouriteCreateLaunchArgs
import app.util2.isValidIndex as hasIndex
import app.util2.swapItems as move
import app.util2.setIfInBounds as safeSet

class FavouritesViewModel(
    private val onStartDragListener: StartDragListener,
    launchArgs: FavouritesLaunchArgs,
    private val favouritesUseCase: FavouritesUseCase,
    contentBoxUseCase: ContentBoxUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Source of truth for the screen; positions passed back by row callbacks index into this list.
     */
    private val items: MutableList<FavouriteListItem> = mutableListOf()
    /**
     * Rebuilt from items by updateItems with exactly one row per entry, so index i refers to the
     * same row in both lists; onImpressionsVisible relies on that alignment.
     */
    private val impressions: MutableList<RecyclerItem> = mutableListOf()

    /**
     * Starts as Loading and becomes Ready only in updateItems; setRearrangeMode checks for Ready
     * before changing anything.
     */
    private val uiState: MutableStateFlow<ResourceState<List<RecyclerItem>>> =
        MutableStateFlow(ResourceState.Loading())

    private val _rearrangeModeState: MutableStateFlow<RearrangeMode> =
        MutableStateFlow(RearrangeMode.Disabled)

    /**
     * Carries (from, to) pairs after onMoveItem has already swapped the entries.
     */
    private val _moveEvents: AdEventFlow<Pair<Int, Int>> = AdEventFlow()
    private val _createEvents: AdEventFlow<LaunchArgs> = AdEventFlow()

    private val _favouriteUpdateItems: AdEventFlow<Any> = AdEventFlow()

    /**
     * Unlike the other event flows, this one is built with viewModelScope.
     */
    private val _viewEvents: AdEventFlow<FavouritesEvent> = AdEventFlow(viewModelScope)

    /**
     * The launch callback forwards LaunchArgs onto _createEvents, so content box launches surface
     * on contentBoxEvents; the tracking callback emits ItemChanged for the tracked index.
     */
    private val contentBoxEventsHandler: ContentBoxEventsHandler = ContentBoxDefaultHandler(
        screen = Screen.Favourites,
        scope = viewModelScope,
        launchCallback = _createEvents::emit,
        contentBoxUseCase = contentBoxUseCase,
        onShouldTrackCallback = ::onRemoveClick,
        onScreenViewProvider = ::emptyContentBoxState
    )

    init {
        // Launch analytics are sent once, when the view model is constructed.
        trackLaunch(launchArgs)
    }

    private fun emptyContentBoxState(): Route = Route.Favourites

    /**
     * Callable references are stored once, so every rebuild hands the same function objects to the
     * rows.
     */
    private val onRefreshCurrentFavourite = ::reloadCurrentLocation
    private val onRefreshRegularFavourite = ::reloadRegular
    private val onRefreshSwimFavourite = ::reloadSwim
    private val onRefreshSkiFavourite = ::reloadSki
    private val onEditFavourite = ::onEditPlace
    /**
     * The current-location row's remove action is routed to onPermissionRequest.
     */
    private val onRemovePlace: (Int) -> Unit = ::onPermissionRequest
    private val onErrorWithResolve: (Int, ResolvableApiException) -> Unit =
        ::onResolvableApiError

    val itemsState: StateFlow<ResourceState<List<RecyclerItem>>> =
        uiState.asStateFlow()

    val rearrangeModeState: StateFlow<RearrangeMode> =
        _rearrangeModeState.asStateFlow()

    val moveEvents: SharedFlow<Pair<Int, Int>> = _moveEvents.flow
    val contentBoxEvents: SharedFlow<LaunchArgs> = _createEvents.flow
    /**
     * Emits a bare Any only after the content display ad has been appended in loadFavourites.
     */
    val createEvents: SharedFlow<Any> = _favouriteUpdateItems.flow
    val viewEvents: SharedFlow<FavouritesEvent> = _viewEvents.flow

    val onDragItem: (Int, Int) -> Unit = ::onMoveItem

    fun loadFavourites() {
        // onClear cancels every child coroutine of viewModelScope, so earlier loads, row refreshes
        // and position writes stop before the new load starts.
        onClear()
        uiState.value = ResourceState.Loading()
        viewModelScope.launch(simpleExceptionHandler) {
            // The list is cleared inside the coroutine, so rows from the previous state stay
            // visible until the use case returns.
            items.clear()
            items.addAll(
                favouritesUseCase.getFavouriteUIs()
            )
            updateItems()
            updateFavouriteCount()
            // Positions are written before the ad is appended; updateFavouritePositions also
            // filters for FavouriteTupleHolder entries.
            updateFavouritePositions()

            val contentDisplayAdItem = favouritesUseCase.getContentDisplayAd()
            // The ad is optional: on null the list stays as loaded and createEvents emits nothing.
            contentDisplayAdItem?.also {
                items.add(it)
                items.add(FavouriteListItem.Divider)
                updateItems()
                _favouriteUpdateItems.emit(Any())
            }
        }
    }

    /**
     * isEditing is read at call time, so a rearrange-mode change only reaches the rows after a
     * rebuild.
     */
    private fun updateItems() {
        impressions.clear()
        impressions.addAll(
            items.toRecyclerItems(
                onRefreshCurrentFavourite = onRefreshCurrentFavourite,
                onSearchPlace = onEditFavourite,
                onRefreshRegularFavourite = onRefreshRegularFavourite,
                dragListener = onStartDragListener,
                isEditing = _rearrangeModeState.value == RearrangeMode.Editing,
                onRemovePlace = onRemovePlace,
                onErrorWithResolve = onErrorWithResolve,
                contentBoxEventsHandler = contentBoxEventsHandler
            )
        )
        // toList hands uiState a separate copy, so the next clear of impressions does not alter an
        // emitted list.
        uiState.value = ResourceState.Ready(impressions.toList())
    }

    /**
     * Example: a count of 1 gives Disabled and a count of 2 gives Enabled; either way any current
     * Editing value is overwritten.
     */
    private suspend fun updateFavouriteCount() {
        val count = favouritesUseCase.getFavouritesCount()
        if (count > 1) {
            _rearrangeModeState.value = RearrangeMode.Enabled
        } else {
            _rearrangeModeState.value = RearrangeMode.Disabled
        }
    }

    private fun onRemoveClick(idx: Int) {
        // Wired as the content box tracking callback, so the view can redraw the row at that
        // index.
        _viewEvents.emit(FavouritesEvent.ItemChanged(idx))
    }

    private fun onEditPlace(placeId: String) {
        // Emitted on _createEvents, so an edit request appears on contentBoxEvents along with
        // content box launches.
        _createEvents.emit(
            FavouriteCreateLaunchArgs(
                FavouriteCreateLaunchArgs.CreateMode.Edit(placeId)
            )
        )
    }

    fun onAddIconClick() {
        favouritesUseCase.trackAddIconClick()
    }

    fun onAddClick() {
        onLocationRequested()
    }

    fun onPermissionClick() {
        onLocationRequested()
    }

    /**
     * The range is inclusive; for example, positions 3 to 7 check five indexes, and those past the
     * end of items are skipped.
     */
    fun onImpressionsVisible(range: ImpressionRange) {
        (range.firstVisiblePosition..range.lastVisiblePosition).forEach { idx ->
            if (!items.hasIndex(idx)) return@forEach
            val localItem = items[idx]
            // Only content boxes that report isIdle are tracked; setting trackAction to
            // ViewTracked records the impression on the entry itself.
            if (localItem is FavouriteListItem.ContentBox && localItem.isIdle()) {
                (impressions[idx] as? ContentBoxSmallItem)?.trackItemAt(idx)
                localItem.trackAction = ImpressionState.ViewTracked
            }
        }
    }

    // Each reload shows the loading state for the item before refreshing it
    private fun reloadCurrentLocation(position: Int) {
        items.safeSet(position, FavouriteListItem.Current(ResourceState.Loading<Any>()))
        updateItems()
        refreshCurrentLocation(position)
    }

    private fun reloadRegular(position: Int, favouritePlaceData: FavouritePlaceData) {
        // The loading placeholder keeps the place data, so the row still has its place while
        // refreshing.
        items.safeSet(position, FavouriteListItem.Regular(ResourceState.Loading<Any>(), favouritePlaceData))
        updateItems()
        refreshRegular(position, favouritePlaceData)
    }

    private fun reloadSki(position: Int, favouritePlaceData: FavouritePlaceData) {
        // Whichever ski variant was showing, the loading placeholder is always SkiClosed; the
        // refreshed result decides the final variant.
        items.safeSet(position, FavouriteListItem.SkiClosed(ResourceState.Loading<Any>(), favouritePlaceData))
        updateItems()
        refreshSki(position, favouritePlaceData)
    }

    private fun reloadSwim(position: Int, favouritePlaceData: FavouritePlaceData) {
        items.safeSet(position, FavouriteListItem.Swim(ResourceState.Loading<Any>(), favouritePlaceData))
        updateItems()
        refreshSwim(position, favouritePlaceData)
    }

    private fun refreshCurrentLocation(position: Int) {
        // The result replaces whatever entry sits at that position when the coroutine resumes, and
        // the rows are then rebuilt.
        viewModelScope.launch {
            items[position] = favouritesUseCase.refreshCurrentLocationFavouriteUI()
            updateItems()
        }
    }

    private fun refreshRegular(position: Int, data: FavouritePlaceData) {
        viewModelScope.launch {
            items[position] = favouritesUseCase.refreshRegularFavouriteUI(data)
            updateItems()
        }
    }

    private fun refreshSki(position: Int, data: FavouritePlaceData) {
        viewModelScope.launch {
            items[position] = favouritesUseCase.refreshSkiFavouriteUI(data)
            updateItems()
        }
    }

    private fun refreshSwim(position: Int, data: FavouritePlaceData) {
        viewModelScope.launch {
            items[position] = favouritesUseCase.refreshSwimFavouriteUI((data))
            updateItems()
        }
    }

    fun setRearrangeMode(rearrangeMode: RearrangeMode) {
        // Requests are ignored while loading; the rebuild passes the new isEditing to every
        // draggable row.
        if (uiState.value is ResourceState.Ready) {
            _rearrangeModeState.value = rearrangeMode
            updateItems()
            if (rearrangeMode == RearrangeMode.Editing) {
                // Analytics are sent only on entering Editing, not on leaving it.
                analyticsRepository.trackEvent(UiEvent.RearrangeFavorite)
            }
        }
    }

    private fun onMoveItem(from: Int, to: Int) {
        // Moves swap entries without rebuilding rows; the view learns of the move through
        // moveEvents, and stored positions change only when updateFavouritePositions runs.
        if (_rearrangeModeState.value == RearrangeMode.Editing) {
            items.move(from, to)
            _moveEvents.emit(from to to)
        }
    }

    fun updateFavouritePositions() {
        // The index counts only FavouriteTupleHolder entries, so other entries between them do not
        // shift stored positions; each write runs in its own coroutine.
        val favourites = items.filterIsInstance<FavouriteTupleHolder>()
        favourites.forEachIndexed { index, favouritePlace ->
            viewModelScope.launch(simpleExceptionHandler) {
                favouritesUseCase.updateFavouriteListPosition(
                    index,
                    favouritePlace.getFavouriteTuple()
                )
            }
        }
    }

    private fun onLocationRequested() {
        favouritesUseCase.checkLocationPermission()
        // indexOfFirst returns -1 when there is no current-location entry, which the hasIndex
        // check below filters out.
        val currentLocationPosition = items.indexOfFirst { item ->
            item is FavouriteListItem.Current
        }
        if (items.hasIndex(currentLocationPosition)) {
            refreshCurrentLocation(currentLocationPosition)
        }
    }

    private fun onPermissionRequest(position: Int) {
        // Shows a loading current-location row, then asks the view to grant location access.
        items.safeSet(
            position,
            FavouriteListItem.Current(
                ResourceState.Loading<Any>()
            )
        )
        updateItems()
        _viewEvents.emit(FavouritesEvent.GrantLocation)
    }

    private fun onResolvableApiError(
        position: Int,
        resolvableApiException: ResolvableApiException
    ) {
        // Uses the same loading placeholder and then hands the exception to the view so it can
        // start the resolution flow.
        items.safeSet(
            position,
            FavouriteListItem.Current(
                ResourceState.Loading<Any>()
            )
        )
        updateItems()
        _viewEvents.emit(FavouritesEvent.ResolutionRequired(resolvableApiException))
    }

    private fun hideContentAd() {
        // The ad entry stays in the list; only its bindAction becomes Hide, and the rebuilt row
        // receives that value.
        val removeIndex = items.indexOfFirst { it is FavouriteListItem.ContentDisplayAd }
        if (items.hasIndex(removeIndex)) {
            (items[removeIndex] as FavouriteListItem.ContentDisplayAd).bindAction = AdLoadType.Hide
        }
        updateItems()
    }

    fun onClear() {
        // Cancels the children but not the scope itself, so later launches in viewModelScope still
        // run.
        viewModelScope.coroutineContext.cancelChildren()
        hideContentAd()
    }

    private fun trackLaunch(launchArgs: FavouritesLaunchArgs) {
        // Only FromPush is tracked, as an opened manual push carrying the push title.
        when (val launchMode = launchArgs.launchMode) {
            FavouritesLaunchArgs.LaunchMode.InternalNavigation -> {
                // no action
            }

            is FavouritesLaunchArgs.LaunchMode.FromPush -> {
                analyticsRepository.trackEvent(
                    AnalyticsEvent.PushNotifications(
                        isOpened = true,
                        categoryName = AnalyticsEvent.PushNotifications.PushCategory.MANUAL,
                        notificationTitle = launchMode.title
                    )
                )
            }
        }
    }

    private fun List<FavouriteListItem>.toRecyclerItems(
        onRefreshCurrentFavourite: (Int) -> Unit,
        onSearchPlace: (String) -> Unit,
        onRefreshRegularFavourite: (Int, data: FavouritePlaceData) -> Unit,
        dragListener: StartDragListener,
        isEditing: Boolean,
        onRemovePlace: (Int) -> Unit,
        onErrorWithResolve: (Int, ResolvableApiException) -> Unit,
        contentBoxEventsHandler: ContentBoxEventsHandler
    ): List<RecyclerItem> {
        // The when is exhaustive over FavouriteListItem; ski and swim rows take the view model's
        // own refresh properties rather than parameters.
        return this.map { item ->
            when (item) {
                is FavouriteListItem.Regular ->
                    RegularFavouriteItem(item, onSearchPlace, onRefreshRegularFavourite, dragListener, isEditing)

                is FavouriteListItem.Current ->
                    FavouriteCurrentPlaceItem(item, onRefreshCurrentFavourite, onRemovePlace, onErrorWithResolve)

                is FavouriteListItem.SkiClosed ->
                    ClosedSkiPlaceItem(item, onSearchPlace, onRefreshSkiFavourite, dragListener, isEditing)

                is FavouriteListItem.SkiOpened ->
                    OpenedSkiPlaceItem(item, onSearchPlace, onRefreshSkiFavourite, dragListener, isEditing)

                is FavouriteListItem.Swim ->
                    ItemFavouriteSwimPlace(item, onSearchPlace, onRefreshSwimFavourite, dragListener, isEditing)

                is FavouriteListItem.ContentBox -> item.contentBoxUI.toRecyclerItem(contentBoxEventsHandler)

                is FavouriteListItem.Divider -> DividerItem(DividerItem.DividerType.SOLID_16)

                is FavouriteListItem.ContentDisplayAd -> ContentDisplayAdItem(item.contentDisplayAdData, item.bindAction)
            }
        }
    }

    companion object
}
