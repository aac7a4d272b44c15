/*
 * Turns a stream of SearchData supplied by the caller into one observable UI state, and removes
 * favourite places on request. collectSearch runs the stream on the IO dispatcher and passes each
 * emission to an inner collector, which rewrites the UI state. Exceptions from the stream are
 * reported and become an Error state.
 */
package se.braleria.weatherapp.ui.search

import recycler.RecyclerItem
import analytics.Screen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ResolvableApiException
import se.braleria.weatherapp.util.dispatcher.DispatcherProvider
import android.content.Intent
import android.provider.Settings
import events.AdEventFlow
import geo.Coordinates2 as Coordinates
import app.location.items.ItemCurrentLocation
import app.location.items.ItemFooter
import app.location.items.ItemHeader
import app.location.items.ItemPlaceholder
import app.location.items.ItemSearchResult
import app.location.items.ItemSearchFavourite
import app.location.items.ItemSearchRecent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import location.CurrentLocationUI
import app.navigation.Route
import app.place.Place
import app.place.SimplePlace
import se.braleria.weatherapp.util.error.ErrorReporter
import app.search2.SearchResultListener
import app.search2.SearchUI
import se.braleria.weatherapp.R
import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.recents.RecentType
import se.braleria.weatherapp.data.cache.recents.RecentUseCase
import se.braleria.weatherapp.data.network.contentbox.ContentBoxDefaultHandler
import se.braleria.weatherapp.data.network.contentbox.ContentBoxEventsHandler
import se.braleria.weatherapp.data.network.search.SearchData
import se.braleria.weatherapp.domain.favourites.usecase.RemoveFavoritePlaceUseCase
import se.braleria.weatherapp.domain.weather.usecase.SetForecastLocationUseCase
import se.braleria.weatherapp.domain.widget.usecase.InstallWidgetUseCase
import se.braleria.weatherapp.ui.contentbox.ContentBoxUseCase
import se.braleria.weatherapp.util.impression.ImpressionTracker
import se.braleria.weatherapp.util.navigation.LaunchArgs
import se.braleria.weatherapp.util.permissions.PermissionsChecker
import se.braleria.weatherapp.ui.search.SearchLaunchArgs.SearchMode
import app.prefs.ConsentRepository2 as PushSettingsRepository

class SearchViewModel(
    private val searchUseCase: SearchUseCase,
    private val setForecastLocationUseCase: SetForecastLocationUseCase,
    private val errorReporter: ErrorReporter,
    private val permissionsRepository: PermissionsChecker,
    private val installWidgetUseCase: InstallWidgetUseCase,
    private val pushSettingsRepository: PushSettingsRepository,
    contentBoxUseCase: ContentBoxUseCase,
    private val recentUseCase: RecentUseCase,
    private val removeFavoritePlaceUseCase: RemoveFavoritePlaceUseCase,
    private val simpleExceptionHandler: CoroutineExceptionHandler,
    private val impressionTracker: ImpressionTracker,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel(), SearchResultListener {

    private val _uiState = MutableStateFlow<ResourceState<List<RecyclerItem>>>(ResourceState.Loading())
    private val _searchChannel = AdEventFlow<SearchEvent>()

    private val list = mutableListOf<RecyclerItem>()

    private fun refreshCurrentLocation() {
        viewModelScope.launch(simpleExceptionHandler) {
            _searchChannel.emit(SearchEvent.RefreshCurrentLocation(ItemCurrentLocation(searchUseCase.refreshCurrentLocationUI(), this@SearchViewModel)))
        }
    }

    private fun refreshLocationIfPermitted() {
        if (permissionsRepository.canAccessLocation())
            refreshCurrentLocation()
    }

    //---------------------------SEARCH----------------------/
    fun removeFavorite(placeId: String) {
        // The removal is fire-and-forget: it is cancelled with the view model, and its outcome
        // never reaches uiState.
        viewModelScope.launch(simpleExceptionHandler) {
            val request = RemoveFavoritePlaceUseCase.RequestParam(placeId)
            removeFavoritePlaceUseCase.execute(request)
        }
    }

    /**
     * Nothing cancels an earlier collection, so every call adds another coroutine that writes the
     * same state.
     */
    fun collectSearch(searchFlow: Flow<SearchData>, mode: SearchMode) {
        viewModelScope.launch {
            // flowOn moves only the upstream work to IO, while catch and collect run in
            // viewModelScope's context. After catch handles an exception, the flow completes and
            // no further data arrives.
            searchFlow.flowOn(dispatcherProvider.io)
                .catch {
                    errorReporter.report(it)
                    _uiState.value = ResourceState.Error(it)
                }
                .collect(SearchDataCollector(mode))
        }
    }

    private inner class SearchDataCollector(private val mode: SearchMode) : FlowCollector<SearchData> {
        override suspend fun emit(value: SearchData) {
            handleSearchData(value)
        }

        suspend fun handleSearchData(data: SearchData) {
            when (data) {
                is SearchData.History -> applyHistory(data, mode)
                is SearchData.Regular -> {
                    // This replaces the whole state; an empty searchedPlaces gives Ready with an
                    // empty list.
                    _uiState.value = ResourceState.Ready(data.searchedPlaces.map {
                        ItemSearchResult(it.toPlaceUi())
                    })
                }
                is SearchData.NoResult -> {
                    // Recoverable errors are not reported
                    if (!data.isRecoverableError()) {
                        errorReporter.report(data.error)
                    }
                    // A NoResult that is not UI-aware leaves the previous state shown.
                    if (data.isUIAwareError()) {
                        _uiState.value = ResourceState.Error(data.error)
                    }
                }
            }
        }
    }

    private fun removeRecentPlace(placeId: String) {
        viewModelScope.launch(simpleExceptionHandler) { recentUseCase.removePlaceFromRecent(placeId) }
    }

    private fun selectPlace(placeId: String, coords: Coordinates, name: String?, region: String?, country: String?) {
        viewModelScope.launch(simpleExceptionHandler) {
            recentUseCase.addPlaceToRecent(placeId, RecentType.RECENT_SEARCH)
            _searchChannel.emit(SearchEvent.RetryEvent(placeId, coords, name, region, country))
        }
    }

    private fun selectPlace(placeId: String, coords: Coordinates, name: String?, region: String?, country: String?, skiReportId: String?) {
        viewModelScope.launch(simpleExceptionHandler) {
            recentUseCase.addPlaceToRecent(placeId, RecentType.RECENT_SEARCH)
            _searchChannel.emit(SearchEvent.NavigateEvent(placeId, coords, name, region, country, skiReportId))
        }
    }

    private fun selectPlace(placeId: String, name: String?, coords: Coordinates) {
        viewModelScope.launch(simpleExceptionHandler) {
            recentUseCase.addPlaceToRecent(placeId, RecentType.RECENT_SEARCH)
            _searchChannel.emit(SearchEvent.SelectEvent(placeId, coords, name))
        }
    }

    fun handleViewEvents(viewEvent: Flow<SearchViewEvent>) {
        viewEvent.onEach {
            when (it) {
                is SearchViewEvent.VisibleRangeChange -> impressionTracker.trackImpressionsInRange(it.range, list)
                SearchViewEvent.RequestLocationPermissionResult -> refreshCurrentLocation()
                SearchViewEvent.BackArrowClick -> { _searchChannel.emit(SearchEvent.Close) }
                is SearchViewEvent.ItemRemoved -> {
                    when (val item = it.item) {
                        is ItemSearchRecent -> removeRecentPlace(item.searchUI.placeId)
                        is ItemSearchFavourite -> removeFavorite(item.searchUI.placeId)
                    }
                }
                is SearchViewEvent.ObserveSearchInput -> {
                    when (it.searchMode) {
                        is SearchLaunchArgs.SearchMode.Push -> performSearch(it.input, searchUseCase::pushSearch, ::showLoadingForPush, it.searchMode)
                        else -> performSearch(it.input, searchUseCase::regularSearch, ::showLoadingForRegular, it.searchMode)
                    }
                }
                is SearchViewEvent.InAppPlaceSelected -> setForecastLocationUseCase.execute(SetForecastLocationUseCase.RequestParams(SimplePlace(it.placeId, it.placeName, it.coordinates), false))
                is SearchViewEvent.CurrentLocationPlaceSelected -> setForecastLocationUseCase.execute(SetForecastLocationUseCase.RequestParams(SimplePlace(it.placeId, it.placeName, it.coordinates), true))
                is SearchViewEvent.PushPlaceSelected -> pushSettingsRepository.setPushPlaceId(it.placeId)
                SearchViewEvent.RefreshCurrentLocation -> refreshLocationIfPermitted()
                SearchViewEvent.SearchBarClick -> Unit
                is SearchViewEvent.WidgetPlaceSelected -> {
                    try {
                        installWidgetUseCase.execute(InstallWidgetUseCase.RequestParam(it.widgetId, it.placeName, it.coordinates, it.followLocation))
                    } catch (e: Exception) {
                        errorReporter.report(e)
                    }
                }
            }

        }.launchIn(viewModelScope)
    }

    private fun showLoadingForPush(){
        _uiState.value = ResourceState.Loading()
    }

    private fun showLoadingForRegular(){
        _uiState.value = ResourceState.Loading()
    }

    private val contentBoxHandler: ContentBoxEventsHandler =
        ContentBoxDefaultHandler(Screen.Search, viewModelScope,
            { onLaunchArgs(it) },
            contentBoxUseCase,
            { onCardIndexClicked(it) },
            { getEmptyContentBoxData() }
        )

    private fun performSearch(
        query: Flow<String>,
        callable: (query: Flow<String>, showLoading: () -> Unit) -> Flow<SearchData>,
        showLoading: () -> Unit,
        mode: SearchLaunchArgs.SearchMode,
    ) {
        val data: Flow<SearchData> = callable.invoke(query, showLoading)
        viewModelScope.launch {
            data.flowOn(dispatcherProvider.default).collect(SearchDataCollector(mode))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun applyHistory(history: SearchData.History, mode: SearchLaunchArgs.SearchMode) {
        val contentBoxes = if (mode is SearchLaunchArgs.SearchMode.Regular) {
            history.contentBoxesUI.map { contentBoxUI -> contentBoxUI.toRecyclerItem(contentBoxHandler) }
        } else {
            emptyList()
        }
        val placeholder = ItemPlaceholder as RecyclerItem
        val currentLocation = ItemCurrentLocation(history.currentLocationUI, this)
        val currentLocationId = (history.currentLocationUI as? CurrentLocationUI.Found)?.place?.id
        val header = ItemHeader as RecyclerItem
        // The current location's own "visited" entry is not listed among the recents
        val recentPlaces = history.recentPlaces
            .filterNot { !(it.first.id != currentLocationId || it.second != RecentType.VISITED) }
            .map { ItemSearchRecent(it.first.toPlaceUi()) }
            .take(5)
        val favourites =
            if (mode is SearchLaunchArgs.SearchMode.Favourite) listOf() else history.favouritePlaces.map { ItemSearchFavourite(it.toPlaceUi()) }
        list.clear()
        list.addAll(contentBoxes)
        list.add(placeholder)
        list.add(currentLocation)
        if (favourites.isNotEmpty()) {
            list.add(ItemFooter as RecyclerItem)
            list.addAll(favourites)
        }
        if (recentPlaces.isNotEmpty()) {
            list.add(header)
            list.addAll(recentPlaces)
        }
        _uiState.value = ResourceState.Ready(list.toList())
    }

    val uiState: StateFlow<ResourceState<List<RecyclerItem>>> = _uiState.asStateFlow()
    val searchEvents: SharedFlow<SearchEvent> = _searchChannel.flow

    override fun onCurrentLocationSelected(placeId: String, name: String?, coordinates: Coordinates) {
        _searchChannel.emit(SearchEvent.OpenEvent(placeId, coordinates, name))
    }

    override fun onRequestLocationPermission() {
        _searchChannel.emit(SearchEvent.RequestLocationPermission)
    }

    override fun onRefreshLocation() {
        refreshCurrentLocation()
    }

    override fun onResolvableApiException(resolvableApiException: ResolvableApiException) {
        _searchChannel.emit(SearchEvent.ResolveLocationSettings(resolvableApiException))
    }

    override fun onOpenLocationSettings() {
        _searchChannel.emit(SearchEvent.OpenSettings(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
    }

    private fun onCardIndexClicked(it: Int){
        _searchChannel.emit(SearchEvent.ItemChanged(it))
    }

    private fun getEmptyContentBoxData(): Route {
        return Route.Search
    }

    private fun Place.toPlaceUi() : SearchUI {
        return when (type) {
            Place.PlaceType.GOLF -> SearchUI(id, type, name, region, country, R.drawable.golf_club) { onGolfPlaceSelected(this) }
            Place.PlaceType.SWIM -> SearchUI(id, type, name, region, country, R.drawable.swimmer) { onSwimPlaceSelected(this) }
            Place.PlaceType.SKI -> SearchUI(id, type, name, region, country, R.drawable.skier_left) { onSkiPlaceSelected(this) }
            else -> SearchUI(id, type, name, region, country, R.drawable.regular_place) { onRegularPlaceSelected(this) }
        }
    }

    private fun onSwimPlaceSelected(place: Place) {
        selectPlace(place.id, place.coordinates, place.name, place.region, place.country)
    }

    private fun onGolfPlaceSelected(place: Place){
        selectPlace(place.id, place.name, place.coordinates)
    }

    private fun onRegularPlaceSelected(place: Place){
        selectPlace(place.id, place.name, place.coordinates)
    }

    private fun onSkiPlaceSelected(place: Place){
        selectPlace(place.id, place.coordinates, place.name, place.region, place.country, place.skiReportId)
    }

    private fun onLaunchArgs(it: LaunchArgs) {
        _searchChannel.emit(SearchEvent.Navigate(it))
    }
}
