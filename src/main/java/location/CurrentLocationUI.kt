package location

import app.place.Place
import com.google.android.gms.common.api.ResolvableApiException

/** The search screen's current-location row: what SearchRepository found for the device's position. */
sealed class CurrentLocationUI {
    data class Found(val place: Place) : CurrentLocationUI()
    data object Unavailable : CurrentLocationUI()
    data object PermissionDenied : CurrentLocationUI()
    data class ResolutionRequired(val exception: ResolvableApiException) : CurrentLocationUI()
    data object Error : CurrentLocationUI()
}
