/*
 * Handles cancellation of a location sync by logging the cause and unregistering the given
 * SyncLocationCallback from the repository's fused location client.
 */
package se.braleria.weatherapp.util.location

import timber.log.Timber

internal class SyncCancellationCallback(
    private val repository: LocationRepository,
    private val syncCallback: SyncLocationCallback,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onSyncCancelled(cause)
    }

    private fun onSyncCancelled(cause: Throwable?) {
        Timber.tag("Location").d("Syncing current location... CANCELED $cause")

        repository.fusedLocationClient.removeLocationUpdates(syncCallback)
    }
}
