/*
 * Error values for favourite rows, declared as Throwable subclasses so they can travel inside
 * ResourceState.Error. Location failures and per-place failures sit in separate branches, so the
 * current-location row can tell its causes apart.
 */
package se.braleria.weatherapp.ui.favourites

import favourites.model.FavouritePlaceData
import se.braleria.weatherapp.R
import com.google.android.gms.common.api.ResolvableApiException

sealed class FavouritesError : Throwable() {

    sealed class LocationError : FavouritesError() {

        data class Default(
            val iconResId: Int = R.drawable.favourite_current,
            val placeName: String
        ) : LocationError()

        data object LocationPermissionDenied : LocationError()

        data class LocationServicesOff(val resolvableApiException: ResolvableApiException) : LocationError()

    }

    data class RegularPlace(
        val iconResId: Int = R.drawable.favourite_error,
        val favouritePlaceData: FavouritePlaceData,
        val placeName: String
    ) : FavouritesError()

}
