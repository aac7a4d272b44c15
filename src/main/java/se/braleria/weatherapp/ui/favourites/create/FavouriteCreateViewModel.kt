/*
 * Backs a screen that creates or edits a favourite place. loadPlace reads a stored favourite and
 * falls back to fetching the plain place when none is stored; fetchPlace fetches the place
 * directly. Both publish a loading, ready or error state on placeFlow and rebuild the icon list on
 * iconsFlow. Picking an icon moves the selected flag within favouriteIcons. createFavourite needs
 * a place from one of those loads: it removes any loaded favourite, re-adds the place with the
 * selected icon and name, and emits on eventFlow, as deleteFavourite also does.
 */
package se.braleria.weatherapp.ui.favourites.create

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.place.Place

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import favourites.model.FavouriteEditUI
import favourites.model.FavouriteIcon
import favourites.model.FavouritePlaceData

import se.braleria.weatherapp.util.error.ErrorReporter

import events.AdEventFlow

import se.braleria.weatherapp.data.ResourceState
import se.braleria.weatherapp.data.cache.favourites.FavouriteTuple
import se.braleria.weatherapp.data.network.forecast.PlaceUI
import se.braleria.weatherapp.data.repository.place.toModel
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconItem
import se.braleria.weatherapp.ui.favourites.create.icons.FavouriteIconsUseCase

import jalritec.HeartIcon

import app.util2.isValidIndex as inList
import app.util2.debounce as withDelay

class FavouriteCreateViewModel(
    private val favouriteCreateUseCase: FavouriteCreateUseCase,
    private val favouriteIconsUseCase: FavouriteIconsUseCase,
    private val errorReporter: ErrorReporter,
) : ViewModel() {

    /**
     * Set only when loadPlace finds a stored favourite; createFavourite then removes that entry
     * before adding the new one.
     */
    private var placeDetails: FavouritePlaceData? = null
    /**
     * Set by fetchPlace or loadPlace; while it is null, createFavourite adds nothing but still
     * emits its event.
     */
    private var currentPlace: Place? = null

    /**
     * Passed to loadIcons after each fetch, so an icon picked earlier stays selected when the
     * place is fetched again.
     */
    private var selectedIconId = HeartIcon.HEART.id
    private val favouriteIcons = mutableListOf<FavouriteIcon>()
    /**
     * Holds the icon list paired with one FavouriteIconItem per icon, both built from
     * favouriteIcons by updateIconsState.
     */
    private val iconsState = MutableStateFlow<Pair<List<FavouriteIcon>, List<FavouriteIconItem>>?>(null)
    private val placeState = MutableStateFlow<ResourceState<FavouriteEditUI>?>(null)
    private val eventChannel = AdEventFlow<Any>()
    val iconsFlow = iconsState.asStateFlow()
    val placeFlow = placeState.asStateFlow()
    val eventFlow = eventChannel.flow

    /**
     * Given to every FavouriteIconItem so a tap reaches onIconSelected with the item's position.
     */
    private val iconMapper: (Int, FavouriteIcon) -> Unit = { position, favouriteIcon ->
        onIconSelected(position, favouriteIcon)
    }

    private suspend fun removeFromFavourites(ui: PlaceUI) {
        favouriteCreateUseCase.removePlaceFromFavouritesAndTrackCount(ui.id)
    }

    /**
     * Replaces the whole list with the icons returned for iconId, then republishes.
     */
    fun loadIcons(iconId: Int = HeartIcon.HEART.id) {
        favouriteIcons.clear()
        favouriteIcons.addAll(favouriteIconsUseCase.getFavouriteIcons(iconId))
        updateIconsState()
    }

    private fun updateIconsState() {
        iconsState.value = favouriteIcons to favouriteIcons.map { icon -> FavouriteIconItem(icon, iconMapper) }
    }

    /**
     * Ignores a tap on the icon already selected or on a position outside the list. Example: icon
     * 0 selected, tap on 2: icon 0 becomes unselected, icon 2 selected, and selectedIconId takes
     * icon 2's id.
     */
    private fun onIconSelected(position: Int, icon: FavouriteIcon) {
        if (icon.isSelected || !favouriteIcons.inList(position)) {
            return
        }

        val previousSelectionIndex = findSelectedIndex()
        if (favouriteIcons.inList(previousSelectionIndex)) {
            favouriteIcons[previousSelectionIndex] = favouriteIcons[previousSelectionIndex].copy(isSelected = false)
        }
        favouriteIcons[position] = icon.copy(isSelected = true)
        selectedIconId = favouriteIcons[position].id
        updateIconsState()
    }

    /**
     * Returns the first selected index, or -1 when none is selected; -1 then fails the inList
     * checks of the callers.
     */
    private fun findSelectedIndex(): Int {
        for (index in favouriteIcons.indices) {
            if (favouriteIcons[index].isSelected) {
                return index
            }
        }
        return -1
    }

    fun createFavourite(
        createMode: FavouriteCreateLaunchArgs.CreateMode,
        customName: String,
    ) {
        // Read before launching, so the coroutine works with the place held at call time.
        val mPlace = currentPlace
        viewModelScope.launch {
            if (mPlace != null) {
                // Removing the loaded entry first makes an edit replace the stored favourite
                // rather than add a second one.
                placeDetails?.let { removeFromFavourites(it.placeUI) }
                addPlace(mPlace, customName)
            }
            eventChannel.emit(Any())
        }
    }

    /**
     * With no icon selected, the favourite is stored with icon id 0.
     */
    private suspend fun addPlace(place: Place, customName: String, order: Int = -1) {
        val position = findSelectedIndex()
        val iconId = if (favouriteIcons.inList(position)) favouriteIcons[position].id else 0
        val favouriteTuple = FavouriteTuple(place.id, customName, iconId, order, 0L)
        favouriteCreateUseCase.addPlaceToFavouritesAndTrackCount(place, favouriteTuple)
    }

    /**
     * Each fetched place resets the ready state with no custom name; any failure becomes an Error
     * state and is reported.
     */
    fun fetchPlace(placeId: String) {
        favouriteCreateUseCase.fetchPlace(placeId)
            .withDelay()
            .onStart { placeState.value = ResourceState.Loading() }
            .onEach {
                currentPlace = it
                loadIcons(selectedIconId)
                placeState.value = ResourceState.Ready(FavouriteEditUI(it.name, it.region, null))
            }
            .catch {
                placeState.value = ResourceState.Error(it)
                errorReporter.report(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Emissions are debounced like fetchPlace; a stored favourite restores its icon and custom
     * name, otherwise the place is fetched without one.
     */
    fun loadPlace(placeId: String) {
        favouriteCreateUseCase.loadPlace(placeId)
            .withDelay()
            .onStart { placeState.value = ResourceState.Loading() }
            .onEach { favouritePlaceData ->
                if (favouritePlaceData == null) {
                    // Not stored as a favourite yet, so fall back to fetching the place itself
                    favouriteCreateUseCase.fetchPlace(placeId)
                        .onEach {
                            currentPlace = it
                            loadIcons(selectedIconId)
                            placeState.value = ResourceState.Ready(FavouriteEditUI(it.name, it.region, null))
                        }
                        .catch {
                            // The fetch failure itself is dropped; the state and the report carry
                            // only the place id.
                            val exception = PlaceNotFoundException(placeId)
                            placeState.value = ResourceState.Error(exception)
                            errorReporter.report(exception)
                        }
                        .launchIn(viewModelScope)
                } else {
                    placeDetails = favouritePlaceData
                    currentPlace = favouritePlaceData.placeUI.toModel()
                    loadIcons(favouritePlaceData.favouriteTuple.iconId)
                    placeState.value = ResourceState.Ready(
                        FavouriteEditUI(
                            favouritePlaceData.placeUI.name,
                            favouritePlaceData.placeUI.region,
                            favouritePlaceData.favouriteTuple.customName,
                        )
                    )
                }
            }
            .catch {
                placeState.value = ResourceState.Error(it)
                errorReporter.report(it)
            }
            .launchIn(viewModelScope)
    }

    /**
     * The finally block emits the event whether the removal succeeded or failed, after any failure
     * is reported.
     */
    fun deleteFavourite(placeId: String) {
        viewModelScope.launch {
            try {
                favouriteCreateUseCase.removePlaceFromFavouritesAndTrackCount(placeId)
            } catch (e: Exception) {
                errorReporter.report(e)
            } finally {
                eventChannel.emit(Any())
            }
        }
    }

    private class PlaceNotFoundException(placeId: String) :
        Throwable("Favourite place not found with id $placeId")
}
