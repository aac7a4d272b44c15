package se.braleria.weatherapp.ui.favourites

import com.google.android.gms.common.api.ResolvableApiException

/** One-off requests from FavouritesViewModel to its screen; FavouritesEventCollector carries them out. */
sealed class FavouritesEvent {
    data class ItemChanged(val position: Int) : FavouritesEvent()
    data object GrantLocation : FavouritesEvent()
    data class ResolutionRequired(val resolution: ResolvableApiException) : FavouritesEvent()
}
