package se.braleria.weatherapp.util.location

import android.location.Location
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult as LocationResult2
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Found
import se.braleria.weatherapp.util.location.LocationRepository.LocationResult.Unavailable
import timber.log.Timber

internal class CurrentLocationCallback(
    private val continuation: CancellableContinuation<LocationResult2>,
) : (Location?) -> Unit {
    override fun invoke(p1: Location?) {
        onCurrentLocation(p1)
    }

    private fun onCurrentLocation(p1: Location?) {
        when (p1) {
            null -> {
                Timber.tag("Location").d("Requesting current location...None")

                continuation.resume(Unavailable)
            }
            else -> {
                Timber.tag("Location").d("Requesting current location...${p1.latitude} ${p1.longitude}")

                continuation.resume(Found(p1.latitude, p1.longitude))
            }
        }
    }
}
