/*
 * Possible outcomes of a location lookup. There are three states without data, two that carry an
 * exception or throwable, and Success, which holds the place, a current-location flag and hourly
 * graph items.
 */
package app.location.state

import app.place.Place
import app.weather.hourly.ItemGraphHour

sealed interface LocationState
{
	data object Loading : LocationState

	data object PermissionDenied : LocationState

	data object NoLocation : LocationState

	data class LocationSettingsError(val error: java.lang.Exception) : LocationState

	data class Error(val cause: Throwable) : LocationState

	data class Success(
		val place: Place,
		val isCurrentLocation: Boolean,
		val items: List<ItemGraphHour>
	) : LocationState
}
